package com.zalveren.kpssdk.core.models

import org.json.JSONObject

data class KPSImage(
    val width: Int,
    val height: Int,
    private val thumnailWidths: ArrayList<Int>,
    private val type: String,
    private val urls: JSONObject,
    private val webpUrls: JSONObject,
) {
    // Uses the first thumbnail wider than targetWidth, or the last one if none is.
    fun getImageUrl(targetWidth: Int): String {
        // An empty width list throws here, since no last element exists.
        var enoughWidth = thumnailWidths[thumnailWidths.size - 1];
        // The last index is skipped because it is already the fallback.
        for (i in 0 until thumnailWidths.size - 1) {
            // Strictly greater: with widths 200, 400, 800 and target 400, 800 is chosen.
            if (thumnailWidths[i] > targetWidth) {
                enoughWidth = thumnailWidths[i];
                break;
            }
        }

        // The key is the width as decimal text; a missing key throws.
        return urls.getString(enoughWidth.toString())
    }
}
