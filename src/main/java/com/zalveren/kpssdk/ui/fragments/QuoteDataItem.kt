/*
 * Fit-reading list entry holding one quote string, tagged SType.QUOTE.
 */
package com.zalveren.kpssdk.ui.fragments

internal data class QuoteDataItem(val quote: String) : FitReadingDataItem {
    override val sType: SType
        get() = SType.QUOTE
}
