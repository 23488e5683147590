/*
 * Holds page values: an optional error message, the Ints r, g and b, a top padding and a pageDiv
 * string.
 */
package com.zalveren.kpssdk.ui.fragments

data class PageData(
    val errMsg: String?,
    val r: Int, val g: Int, val b: Int,
    val paddingTop: Double,
    val pageDiv: String
)
