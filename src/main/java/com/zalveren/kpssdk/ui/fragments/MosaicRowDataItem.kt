/*
 * Groups image items into one list item typed MOSAIC_ROW, plus an isFirst flag.
 */
package com.zalveren.kpssdk.ui.fragments

data class MosaicRowDataItem(val list: List<ImageDataItem>, val isFirst: Boolean) : FitReadingDataItem {
    override val sType: SType = SType.MOSAIC_ROW
}
