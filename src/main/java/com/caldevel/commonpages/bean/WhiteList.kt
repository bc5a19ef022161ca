/*
 * Top-level record holding a message, a project code and the Data payload.
 */
package com.caldevel.commonpages.bean

data class WhiteList(
    val message: String,
    val projectCode: String,
    val data: Data
)
