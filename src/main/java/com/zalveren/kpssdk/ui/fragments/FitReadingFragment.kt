package com.zalveren.kpssdk.ui.fragments

import com.zalveren.kpssdk.core.models.generateImage
import com.zalveren.kpssdk.ui.utils.getToPx
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns each entry's "element" object into list rows; an unknown stype adds nothing, and a missing
 * key throws JSONException.
 */
private fun processJsonSingleElementToDataItem(
    elements: JSONArray,
    resMap: HashMap<String, String>,
    screenWidth: Int
): List<FitReadingDataItem> {
    val fitReadingDataItems = mutableListOf<FitReadingDataItem>()
    for (i in 0 until elements.length()) {
        val element = elements.getJSONObject(i).getJSONObject("element")
        when (element.getString("stype")) {
            "H1" -> {

                val title = element.getString("content")
                fitReadingDataItems.add(H1DataItem(title))
            }

            "H2" -> {
                // An H2 directly after an H1 gets no top padding; otherwise 10 dp of padding is
                // added above it.
                if (i > 0 && elements.getJSONObject(i - 1)
                        .getJSONObject("element")
                        .getString("stype") == "H1"
                ) {
                    // Do nothing
                } else {
                    val padding = 10.toPx
                    fitReadingDataItems.add(PaddingDataItem(padding))
                }

                val title = element.getString("content")
                fitReadingDataItems.add(H2DataItem(title))
            }

            "PREFACE" -> {
                val content = element.getString("content")
                fitReadingDataItems.add(PrefaceDataItem(content))
            }

            "PARAGRAPH" -> {
                val content = element.getString("content")
                fitReadingDataItems.add(ParagraphDataItem(content))
            }

            "QUOTE" -> {
                val content = element.getString("content")
                fitReadingDataItems.add(QuoteDataItem(content))
            }

            "IMAGE" -> {
                val kpsImage = element.generateImage()
                val imageRes = resMap[kpsImage.getImageUrl(screenWidth)]
            }

            "GALLERY" -> {
                val caption = element.getString("content")
                val data = element.getJSONArray("data")
                val list = mutableListOf<ImageDataItem>()
                // Stays true only while no image in the gallery has a non-empty caption, so the
                // view can leave out caption space.
                var zeroCaption = true
                for (j in 0 until data.length()) {
                    val imageElement = data.getJSONObject(j)
                    val kpsImage = imageElement.generateImage()
                    val imageRes = resMap[kpsImage.getImageUrl(screenWidth)]
                    val content = imageElement.getString("content")
                    if (content != null && content != "") {
                        zeroCaption = false
                    }
                }
                fitReadingDataItems.add(
                    GalleryDataItem(
                        list,
                        caption,
                        0,
                        zeroCaption
                    )
                )
            }

            "MOSAIC" -> {
                val caption = element.getString("content")
                val data = element.getJSONArray("data")
                var list = mutableListOf<ImageDataItem>()
                // Steps through the images three at a time, so 7 images make rows starting at 0, 3
                // and 6; only the first row is flagged.
                for (rowIndex in 0 until data.length() step 3) {
                    fitReadingDataItems.add(
                        MosaicRowDataItem(
                            list,
                            rowIndex == 0
                        )
                    )
                    // A fresh list for each row keeps rows from sharing one mutable list.
                    list = mutableListOf()
                }
                // A caption row is added only for a non-empty caption.
                if (caption != null && caption != "") {
                    fitReadingDataItems.add(MosaicCaptionDataItem(caption))
                }
            }

            "SEPARATOR" -> fitReadingDataItems.add(SepDataItem(0))
        }
    }

    return fitReadingDataItems
}

/**
 * Returns with no effect when idx is past the end, so a short last mosaic row can be asked for all
 * three slots.
 */
private fun processMosaicRow(
    list: JSONArray,
    idx: Int,
    outList: MutableList<ImageDataItem>,
    screenWidth: Int,
    resMap: HashMap<String, String>,
) {
    if (idx >= list.length()) return
    val imageElement = list.getJSONObject(idx)
    val kpsImage = imageElement.generateImage()
    val imageRes = resMap[kpsImage.getImageUrl(screenWidth)]
    val content = imageElement.getString("content")
}
