/*
 * Fit-reading list item of type AUTHOR, carrying an author string and a mutable expanded flag.
 */
package com.zalveren.kpssdk.ui.fragments

internal data class AuthorCaptionDataItem(
    val author: String,

    var expanded: Boolean = false,
) : FitReadingDataItem {
    override val sType: SType = SType.AUTHOR
}
