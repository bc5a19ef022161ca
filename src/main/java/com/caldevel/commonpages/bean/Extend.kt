/*
 * Plain holder for a url, package name and name.
 */
package com.caldevel.commonpages.bean

data class Extend(
    val url: String,
    val pkgName: String,
    val name: String
)
