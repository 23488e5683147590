/*
 * Gallery row: its images, caption, a mutable offset the parser sets to 0, and a flag that is true
 * when no image has a caption.
 */
package com.zalveren.kpssdk.ui.fragments

internal data class GalleryDataItem(
    val list: List<ImageDataItem>,
    val caption: String?,
    var offset: Int,
    val zeroCation: Boolean,
) : FitReadingDataItem {
    override val sType: SType
        get() = SType.GALLERY
}
