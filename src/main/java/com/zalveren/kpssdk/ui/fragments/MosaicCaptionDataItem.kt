/*
 * Holds a single non-null caption as a list item typed MOSAIC_CAPTION.
 */
package com.zalveren.kpssdk.ui.fragments

data class MosaicCaptionDataItem(val caption: String) : FitReadingDataItem{
    override val sType: SType = SType.MOSAIC_CAPTION
}
