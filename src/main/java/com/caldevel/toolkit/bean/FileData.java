package com.caldevel.toolkit.bean;

/**
 * One file of a file-download folder (AppFile.fileData): the same shape as a "sourceFile" entry.
 */
public class FileData extends SourceFileData {
}
