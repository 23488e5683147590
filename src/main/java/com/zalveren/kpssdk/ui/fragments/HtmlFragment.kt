/*
 * Renders one page of a paged article as HTML in a WebView and forwards the WebView's touch events
 * to the hosting reader. The fragment reads its article id and page from HtmlVM, then observes the
 * parent reader's map of loaded articles. If the map has no entry for that id, it asks the parent
 * to load the article. When an entry arrives, the page's HTML is built off the main thread from
 * the page JSON and the article's resource table, or the error section is shown instead. The
 * parent must be an ArticleReader, because the fragment casts it in several places.
 */
package com.zalveren.kpssdk.ui.fragments

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.zalveren.kpssdk.R
import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.core.models.KPSUser
import com.zalveren.kpssdk.ui.utils.ReadingWebView
import com.zalveren.kpssdk.ui.utils.setErrAction
import com.zalveren.kpssdk.ui.vms.HtmlVM
import com.zalveren.kpssdk.ui.vms.HtmlVMFactory
import com.zalveren.kpssdk.utils.coroutine.OpenArticleResponse
import kotlinx.coroutines.launch
import android.text.TextUtils
import android.webkit.WebView
import com.zalveren.kpssdk.core.models.generateImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The item supplies only the article id and page number for HtmlVMFactory. The two lastRender
 * fields hold what the current view last drew.
 */
internal class HtmlFragment(item: ArticlePageData): Fragment() {
    /**
     * The observer compares this by identity (!==), so a new article instance with equal content
     * still triggers a re-render.
     */
    private var lastRenderArticle: KPSArticleContentEntity? = null
    private var lastRenderErrMsg: String? = null
    /**
     * The factory lambda runs only when this fragment's view model store holds no HtmlVM yet.
     */
    private val vm: HtmlVM by viewModels { HtmlVMFactory(this, item.aid, item.page) }

    /**
     * Supplies an empty id and page -1, which reach HtmlVM only if its factory runs.
     */
    constructor() : this(ArticlePageData("", -1, false, -1))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent means the layout root's layout_* attributes are not
        // applied.
        return inflater.inflate(R.layout.kps_content_html_fragment, null)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view has drawn nothing yet, so the first emission must render.
        lastRenderArticle = null
        lastRenderErrMsg = null

        val errorSection = view.findViewById<View>(R.id.error_section)
        val errTitle = view.findViewById<TextView>(R.id.error_title)
        val errDes = view.findViewById<TextView>(R.id.error_description)
        val errBtnFill = view.findViewById<Button>(R.id.error_btn_filled)
        val errBtnOutline = view.findViewById<Button>(R.id.error_btn_outline)
        val progressBar = view.findViewById<ProgressBar>(R.id.progress)
        val webView = view.findViewById<ReadingWebView>(R.id.webview)
        webView.isClickable = true
        // JavaScript stays on, and wide viewport mode honours the page's meta viewport tag. Pinch
        // zoom works without on-screen zoom buttons.
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = false
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        // Same gray as the .root background that generateHtmlStr writes into the page.
        webView.setBackgroundColor(Color.parseColor("#F0F0F0"))
        webView.observer = object : ArticleFragmentObserver {
            override fun onClick() {
                // Every callback casts parentFragment to ArticleReader, so this fragment must be
                // hosted as a child of a reader (ArticleFragment, WebContentFragment) or the cast throws.
                val parent = parentFragment as ArticleReader
                parent.observer?.onClick()
            }

            override fun onDoubleClick() {
                val parent = parentFragment as ArticleReader
                parent.observer?.onDoubleClick()
            }

            override fun onLongPress() {
                val parent = parentFragment as ArticleReader
                parent.observer?.onLongPress()
            }

            override fun onPuser(puser: KPSUser?) {
                val parent = parentFragment as ArticleReader
                parent.observer?.onPuser(puser)
            }

            // Error actions and page-list changes from the WebView are deliberately ignored here.
            override fun onErrorAction(code: Int, message: String) {}
            override fun onPageListStateChange(pageList: List<ArticlePagerDataItem>, selectedIdx: Int) {}
        }

        // aid is the key into the parent's loadedArticles map; p indexes the article's
        // htmlPageContents.
        val aid = vm.articleId
        val p = vm.pageNum
        val parentVM = parentFragment as ArticleReader

        // System metrics give the full screen width in pixels, not this fragment's width. That
        // width decides the pixel size requested for background images.
        val displayMetrics = Resources.getSystem().displayMetrics
        val windowWidth = displayMetrics.widthPixels

        // The observer is bound to viewLifecycleOwner, so it is dropped with the view. Resetting
        // the lastRender fields in onViewCreated makes a recreated view render the first emission.
        parentVM.loadedArticles.observe(viewLifecycleOwner, object : Observer<HashMap<String, OpenArticleResponse>> {
            override fun onChanged(t: HashMap<String, OpenArticleResponse>?) {
                // The map holds every loaded article, so emissions caused by other articles still
                // arrive here.
                val result = t?.get(aid)
                if (result != null) {
                    val msg = result.errMsg
                    val article = result.article
                    val pageUrls = article?.articleContent?.pdf?.htmlPageContents

                    // Skip re-rendering when neither the error nor the article instance changed
                    if (msg != lastRenderErrMsg || result.article !== lastRenderArticle) {
                        lastRenderErrMsg = msg
                        lastRenderArticle = result.article

                        // Content is shown only when page contents exist and no error message is
                        // set. An article that carries a message still takes the error branch.
                        if (pageUrls != null && msg == null) {
                            val pageContent = pageUrls[p]
                            errorSection.visibility = GONE

                            // The coroutine is cancelled when the view lifecycle ends, so a slow
                            // build never draws into a destroyed view.
                            viewLifecycleOwner.lifecycleScope.launch {
                                // article is non-null here because pageUrls was read through it.
                                loadPage(pageContent, result.article!!.resources, webView, progressBar, windowWidth)
                            }


                        } else {
                            progressBar.visibility = GONE

                            // Loading an empty page clears any previously rendered article before
                            // the error section is set up.
                            webView.loadData("""
                            <html><head><meta name='viewport' content='width=device-width, initial-scale=1.0'></head><div style='overflow-wrap:break-word;text-align:center'></div></html>
                            """.trimIndent(), null, null)

                            val parent = parentFragment as ArticleReader
                            setErrAction(parent, result.code, msg, errorSection, errTitle, errDes, errBtnFill, errBtnOutline)
                        }
                    }

                } else {
                    // Each emission that still lacks this id calls loadArticle again and keeps the
                    // spinner visible.
                    parentVM.loadArticle(aid)
                    progressBar.visibility = VISIBLE
                }
            }
        })
    }
}

/**
 * Builds the HTML on Dispatchers.Default, then switches to Main to hide the spinner and load the
 * result.
 */
private suspend fun loadPage(
    content: JSONObject,
    resources: JSONObject,
    webView: WebView,
    progress: ProgressBar,
    screenWidth: Int
) {
    var htmlStr = ""
    var errMsg: String? = null
    // Build the page off the main thread; any parse failure is shown as text instead
    withContext(Dispatchers.Default) {
        try {
            htmlStr = generateHtmlStr(content, resources, screenWidth)
        } catch (e: Exception) {
            errMsg = e.toString()
        }
    }
    withContext(Dispatchers.Main) {
        // This skips all view updates if the coroutine was cancelled after the build finished.
        if (isActive) {
            progress.visibility = View.GONE
            errMsg?.let {
                webView.loadData("<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0'></head><div style='overflow-wrap:break-word;text-align:center'>${TextUtils.htmlEncode(it)}</div></html>", null, null)
            } ?: run {
                // The base URL lets relative references resolve against that host. A null MIME
                // type makes the WebView treat the data as text/html.
                webView.loadDataWithBaseURL("https://storage.googleapis.com", htmlStr, null, null, "")
            }
        }
    }
}

/**
 * Each getX call throws JSONException when its key is missing, and loadPage catches that. The page
 * box is a relatively positioned div whose padding-top percentage is measured against its width.
 * For example, paddingTop 141.4 gives a height of 1.414 × width, and the images are absolutely
 * placed at percentages of that box.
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
        // isNull is true for both an absent and a JSON-null resource id, so that layer item is
        // skipped without error.
        if (!resources.isNull(resourceId)) {
            val imgJson = resources.getJSONObject(resourceId)
            val image = generateImage(imgJson)
            val position = item.getJSONObject("position")
            val top = position.getDouble("top")
            val left = position.getDouble("left")
            val width = position.getDouble("width")
            bgBuilder.append(
                """
            <img class='bgs' style='left: ${left}%; top: ${top}%; width: ${width}%; height: auto;' src='${TextUtils.htmlEncode(image.getImageUrl((screenWidth * width / 100).toInt()))}'/>
        """.trimIndent()
            )
        }
    }

    // Foreground items use the resource's raw url directly, with no width-based sizing through
    // generateImage.
    for (i in 0 until fgs.length()) {
        val item = fgs.getJSONObject(i)
        val resourceId = item.getString("resourceId")
        if (!resources.isNull(resourceId)) {
            val position = item.getJSONObject("position")
            val imgJson = resources.getJSONObject(resourceId)
            val url = imgJson.getString("url")
            val top = position.getDouble("top")
            fgBuilder.append(
                """
            <img class='fgs' style='left: ${position.getDouble("left")}%; top: ${top}%; width: ${position.getDouble("width")}%; height: auto;' src='${TextUtils.htmlEncode(url)}'/>
        """.trimIndent()
            )
        }
    }
    // Foregrounds are appended after backgrounds inside the same .page div. With no z-index set,
    // the later absolutely positioned images paint on top.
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
