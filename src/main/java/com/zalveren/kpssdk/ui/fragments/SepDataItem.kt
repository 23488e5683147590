/*
 * Fit-reading separator entry, tagged SType.SEPARATOR, holding only an integer dummy.
 */
package com.zalveren.kpssdk.ui.fragments

internal data class SepDataItem(val dummy: Int) : FitReadingDataItem {
    override val sType: SType
        get() = SType.SEPARATOR
}
