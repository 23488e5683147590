package com.zalveren.kpssdk.ui.fragments

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.zalveren.kpssdk.core.models.generateImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Builds a two-page spread and shows it in the WebView. Both pages load concurrently; a null
 * content gives a blank grey page in its slot.
 */
internal suspend fun loadPages(
    noCache: Boolean,
    content0: JSONObject?, 
    content1: JSONObject?, 
    errMsg0: String?,
    errMsg1: String?,
    resources0: JSONObject?, 
    resources1: JSONObject?, 
    increaseRight: Boolean, 
    webView: WebView, 
    scope: CoroutineScope, 
    progress: ProgressBar,
    screenWidth: Int
) {
    val data0Job = content0?.let {
        scope.async { loadPage(noCache, it, resources0, screenWidth, errMsg0) }
    }
    val data1Job = content1?.let {
        scope.async { loadPage(noCache, it, resources1, screenWidth, errMsg1) }
    }
    
    // A missing page falls back to grey 240,240,240 with paddingTop 130.25, so its width is 10000
    // / 130.25, about 76.8vh.
    val data0 = data0Job?.await() ?: PageData(null, 240, 240, 240, 130.25, "")
    val data1 = data1Job?.await() ?: PageData(null, 240, 240, 240, 130.25, "")
    // increaseRight decides which loaded page ends up on the left: when true content0 is left,
    // otherwise content1 is left.
    val html = if (increaseRight) getHtml(data0, data1) else getHtml(data1, data0)
    
    withContext(Dispatchers.Main) {
        // The WebView is touched only on the main thread and only while the calling coroutine is
        // still active, so a cancelled load leaves the view alone.
        if (isActive) {
            progress.visibility = View.GONE
            // Relative image URLs in the generated HTML resolve against this base URL.
            webView.loadDataWithBaseURL("https://storage.googleapis.com", html, null, null, "")
        }
    }
}

/**
 * An error message or null resources short-circuits to a grey error page before any JSON parsing
 * happens.
 */
private suspend fun loadPage(noCache: Boolean, content: JSONObject?, resources: JSONObject?, screenWidth: Int, errMsg: String?): PageData {
    val pageContent = content

    // A null content keeps paddingTop 0.0 here, which getHtml would turn into an infinite page
    // width.
    var result = PageData(null, 240, 240, 240, 0.0, "")
    if (pageContent != null) {
        if (errMsg != null) {
            return PageData(errMsg, 240, 240, 240, 130.25, "")
        }
        if(resources == null){
            return PageData(
                "Page Resrouces Null",
                240, 240, 240,
                130.25, "")
        }
        var tempResult: PageData? = null
        // JSON parsing and HTML string building run on the Default dispatcher. Any exception turns
        // into an error page instead of failing the spread.
        withContext(Dispatchers.Default) {
            try {
                // PageContent Variables
                val bgColor = pageContent!!.getJSONObject("bgColor")
                val r = bgColor.getInt("r")
                val g = bgColor.getInt("g")
                val b = bgColor.getInt("b")
                val paddingTop = pageContent!!.getDouble("paddingTop")
                val bgs = pageContent!!.getJSONArray("bgs")
                val fgs = pageContent!!.getJSONArray("fgs")
                var pageDiv = "";

                for(i in 0 until bgs.length()){
                    val bg = bgs.getJSONObject(i)
                    val resourceId = bg.getString("resourceId")
                    // Entries whose resourceId is missing or null in resources are skipped
                    // silently rather than failing the page.
                    if(!resources.isNull(resourceId)){
                        val imgJson = resources.getJSONObject(resourceId)
                        val img = generateImage(imgJson)
                        val position = bg.getJSONObject("position")
                        val top = position.getDouble("top")
                        val left = position.getDouble("left")
                        val width = position.getDouble("width")
                        // The requested image width is half the screen share, since two pages sit
                        // side by side. For example, screenWidth 1080 and width 50 give 1080 * 50
                        // / 100 / 2 = 270 px.
                        pageDiv += """
                <img class='bgs' style='left: $left%; top: $top%; width: $width%; height: auto;' src='${img.getImageUrl((screenWidth * width / 100.0 / 2.0).toInt())}'/>
            """.trimIndent()
                    }
                }

                // Foreground images use the raw resource url as given, with no width-based
                // variant.
                for(i in 0 until fgs.length()){
                    val fg = fgs.getJSONObject(i)
                    val resourceId = fg.getString("resourceId")
                    if(!resources.isNull(resourceId)){
                        val position = fg.getJSONObject("position")
                        val res = resources.getJSONObject(resourceId)
                        val resUrl = res.getString("url")
                        val top = position.getDouble("top")
                        val left = position.getDouble("left")
                        val width = position.getDouble("width")
                        pageDiv += """
                <img class='fgs' style='left: $left%; top: $top%; width: $width%; height: auto;' src='${resUrl}'/>
            """.trimIndent()
                    }
                }

                tempResult = PageData(
                    null,
                    r, g, b,
                    paddingTop,
                    pageDiv
                )
            } catch (e: Exception) {
                tempResult = PageData(
                    e.message ?: e.toString(),
                    240, 240, 240,
                    130.25,
                    ""
                )
            }
        }
        // tempResult is always set by either the try branch or the catch branch, so the fallback
        // to result is not expected to be used.
        result = tempResult?: result!!
    }
    return result
}



private fun getHtml(
    leftPage: PageData?,
    rightPage: PageData?
): String {
    // page0 is Left Page, page1 is Right Page
    val page0Html = leftPage?.pageDiv ?: ""
    val page1Html = rightPage?.pageDiv ?: ""
    // paddingTop is read as height relative to width in percent, so width = 100 * 100 / paddingTop
    // in vh. For example, 130.25 gives about 76.8vh at 100vh height.
    val page0Width = 10000 / (leftPage?.paddingTop ?: 100.0)
    val page1Width = 10000 / (rightPage?.paddingTop ?: 100.0)

    val bgColor0r = leftPage?.r ?: 240
    val bgColor0g = leftPage?.g ?: 240
    val bgColor0b = leftPage?.b ?: 240

    val bgColor1r = rightPage?.r ?: 240
    val bgColor1g = rightPage?.g ?: 240
    val bgColor1b = rightPage?.b ?: 240


    // The two pages sit in separate flex containers centred on a #F0F0F0 root. Images are
    // absolutely positioned as percentages of their page.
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
                        height: 100vh;
                        width: auto;
                    }
                    .page0 {
                        width: ${page0Width}vh;
                        height: 100vh;
                        background-color: rgb(${bgColor0r},${bgColor0g},${bgColor0b});
                        position: relative;
                        text-align: center;
                      
                    }
                    .page1 {
                        width: ${page1Width}vh;
                        height: 100vh;
                        background-color: rgb(${bgColor1r},${bgColor1g},${bgColor1b});
                        position: relative;
                        text-align: center;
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
                        <div class='page0'>
                            $page0Html
                        </div>
                    </div>
                    <div class='container'>
                        <div class='page1'>
                            $page1Html
                        </div>
                    </div>
                </div>
            </body>
        </html>
        
        
    """.trimIndent()
}
