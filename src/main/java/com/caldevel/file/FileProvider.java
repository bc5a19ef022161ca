/*
 * Subclasses the AndroidX FileProvider without changes, giving this module its own provider class
 * to declare.
 */
package com.caldevel.file;

public class FileProvider extends androidx.core.content.FileProvider {}
