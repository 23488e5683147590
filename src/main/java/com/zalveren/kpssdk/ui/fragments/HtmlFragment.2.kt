package com.zalveren.kpssdk.ui.fragments

import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.zalveren.kpssdk.core.models.generateImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Suspends twice: HTML is built on Dispatchers.Default, then the WebView is touched only on Main.
 */
private suspend fun loadPage(
    content: JSONObject,
    resources: JSONObject,
    webView: WebView,
    progress: ProgressBar,
    screenWidth: Int
) {
    // Stays empty when building fails; errMsg then decides which branch loads.
    var htmlStr = ""
    var errMsg: String? = null
    // Build the page off the main thread; any parse failure is shown as text instead
    withContext(Dispatchers.Default) {
        try {
            htmlStr = generateHtmlStr(content, resources, screenWidth)
        } catch (e: Exception) {
            // Any missing key or wrong type in content or resources ends here, so the user sees
            // the exception text instead of a broken page.
            errMsg = e.toString()
        }
    }
    withContext(Dispatchers.Main) {
        // Skips touching the views if the coroutine was cancelled while the HTML was being built.
        if (isActive) {
            progress.visibility = View.GONE
            errMsg?.let {
                // The message is HTML-encoded so exception text cannot inject markup into the
                // fallback page.
                webView.loadData("<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0'></head><div style='overflow-wrap:break-word;text-align:center'>${TextUtils.htmlEncode(it)}</div></html>", null, null)
            } ?: run {
                // Relative resource paths in the page resolve against this base URL.
                webView.loadDataWithBaseURL("https://storage.googleapis.com", htmlStr, null, null, "")
            }
        }
    }
}

/**
 * Throws on any missing or mistyped key; callers rely on loadPage to catch it.
 */
private fun generateHtmlStr(content: JSONObject, resources: JSONObject, screenWidth: Int): String {
    val bgColor = content.getJSONObject("bgColor")
    val r = bgColor.getInt("r")
    val g = bgColor.getInt("g")
    val b = bgColor.getInt("b")
    val paddingTop = content.getDouble("paddingTop")
    val bgBuilder = StringBuilder()
    val fgBuilder = StringBuilder()
    val bgs = content.getJSONArray("bgs")
    val fgs = content.getJSONArray("fgs")
    for (i in 0 until bgs.length()) {
        val item = bgs.getJSONObject(i)
        val resourceId = item.getString("resourceId")
        // Layers whose resource is absent or JSON null are skipped rather than failing the whole
        // page.
        if (!resources.isNull(resourceId)) {
            val imgJson = resources.getJSONObject(resourceId)
            val image = imgJson.generateImage()
            val position = item.getJSONObject("position")
            val top = position.getDouble("top")
            val left = position.getDouble("left")
            val width = position.getDouble("width")
            // Requests an image sized to its rendered width, e.g. screenWidth 1080 at width 25%
            // asks for 270 px.
            bgBuilder.append(
                """
            <img class='bgs' style='left: ${left}%; top: ${top}%; width: ${width}%; height: auto;' src='${TextUtils.htmlEncode(image.getImageUrl((screenWidth * width / 100).toInt()))}'/>
        """.trimIndent()
            )
        }
    }

    for (i in 0 until fgs.length()) {
        val item = fgs.getJSONObject(i)
        val resourceId = item.getString("resourceId")
        if (!resources.isNull(resourceId)) {
            val position = item.getJSONObject("position")
            val imgJson = resources.getJSONObject(resourceId)
            val url = imgJson.getString("url")
            val top = position.getDouble("top")
            // Foreground layers use the raw url, not a width-sized image.
            fgBuilder.append(
                """
            <img class='fgs' style='left: ${position.getDouble("left")}%; top: ${top}%; width: ${position.getDouble("width")}%; height: auto;' src='${TextUtils.htmlEncode(url)}'/>
        """.trimIndent()
            )
        }
    }
    // Background layers are emitted before foreground ones so later absolutely positioned images
    // paint on top.
    return """
        
        <html>
            <head>
                <meta http-equiv="Content-Type" content="text/html; charset=utf-8">
                <meta name="viewport" content="width=device-width, initial-scale=0.9, maximum-scale=4, minimum-scale=0.9">
                <style>
                    body {
                        margin: 0
                    }
                    .root {
                        width: 100%;
                        height: 100%;
                        background-color: #F0F0F0;
                        display: flex;
                        align-items: center;
                        justify-content: center;
                    }
                    .container {
                        width: 100%;
                        height: auto;
                    }
                    .page {
                        width: 100%;
                        height: auto;
                        background-color: rgb(${r},${g},${b});
                        position: relative;
                        padding-top: ${paddingTop}%;
                    }
                    .bgs {
                        position: absolute;
                    }
                    .fgs {
                        position: absolute;
                    }
                </style>
            </head>
            <body>
                <div class='root'>
                    <div class='container'>
                        <div class='page'>
                            ${bgBuilder}
                            ${fgBuilder}
                        </div>
                    </div>
                </div>
            </body>
        </html>
        
        
    """.trimIndent()
}
