/*
 * Wraps the list of DataX entries carried by a WhiteList.
 */
package com.caldevel.commonpages.bean

data class Data (
    val data: List<DataX>
)
