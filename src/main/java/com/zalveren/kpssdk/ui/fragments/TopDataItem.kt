/*
 * Fit-reading header entry with a title and subtitle, tagged SType.TOP.
 */
package com.zalveren.kpssdk.ui.fragments

internal data class TopDataItem(val title: String, val subtitle: String) : FitReadingDataItem {
    override val sType: SType
        get() = SType.TOP
}
