/*
 * Second-level heading row; the parser puts a padding row before it unless it directly follows an
 * H1.
 */
package com.zalveren.kpssdk.ui.fragments

internal data class H2DataItem(val title: String) : FitReadingDataItem {
    override val sType: SType
        get() = SType.H2
}
