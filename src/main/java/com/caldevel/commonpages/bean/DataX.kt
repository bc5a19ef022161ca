/*
 * One named entry with a value, version and Extend records.
 */
package com.caldevel.commonpages.bean

data class DataX(
    val name: String,
    val value: String,
    val version: String,
    val extend: List<Extend>
)
