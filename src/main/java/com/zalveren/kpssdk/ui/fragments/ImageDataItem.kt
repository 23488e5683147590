/*
 * Wraps one KPSImage and an optional caption as a list item whose sType is always IMAGE.
 */
package com.zalveren.kpssdk.ui.fragments

import com.zalveren.kpssdk.core.models.KPSImage

data class ImageDataItem(val kpsImage: KPSImage, val caption: String?) : FitReadingDataItem{
    override val sType: SType = SType.IMAGE
}
