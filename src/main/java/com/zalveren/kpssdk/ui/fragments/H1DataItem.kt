/*
 * Top-level heading row holding the heading text.
 */
package com.zalveren.kpssdk.ui.fragments

internal data class H1DataItem(val title: String) : FitReadingDataItem {
    override val sType: SType
        get() = SType.H1
}
