/*
 * Fit-reading list entry holding one paragraph string, tagged SType.PARAGRAPH.
 */
package com.zalveren.kpssdk.ui.fragments

internal data class ParagraphDataItem(val paragraph: String) : FitReadingDataItem {
    override val sType: SType
        get() = SType.PARAGRAPH
}
