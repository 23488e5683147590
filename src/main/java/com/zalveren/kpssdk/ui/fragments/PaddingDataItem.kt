/*
 * A list item typed PADDING whose only payload is an integer height.
 */
package com.zalveren.kpssdk.ui.fragments

data class PaddingDataItem(val height: Int) : FitReadingDataItem {
    override val sType: SType = SType.PADDING
}
