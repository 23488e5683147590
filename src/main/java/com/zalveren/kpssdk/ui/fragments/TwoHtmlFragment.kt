/*
 * Shows one or two article pages in a single WebView. It watches the parent ArticleReader's
 * loadedArticles map for the article ids aid0 and aid1 from its view model. If an article is
 * missing it asks the parent to load it. Once every needed article is present it calls render.
 * render skips repeated identical states, fills the two error panels, and launches loadPages.
 * loadPages builds each page's image markup at the same time through loadPage, and getHtml wraps
 * both pages into one flex document. That document is loaded on the main thread. The four
 * lastRender fields are the only state shared between emissions, and onViewCreated resets them.
 */
package com.zalveren.kpssdk.ui.fragments

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.zalveren.kpssdk.R
import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.core.models.KPSUser
import com.zalveren.kpssdk.ui.utils.ReadingWebView
import com.zalveren.kpssdk.ui.utils.setErrAction
import com.zalveren.kpssdk.ui.vms.TwoHtmlVM
import com.zalveren.kpssdk.ui.vms.TwoHtmlVMFactory
import com.zalveren.kpssdk.utils.coroutine.OpenArticleResponse
import kotlinx.coroutines.launch
import com.zalveren.kpssdk.core.models.generateImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Shows two article pages side by side in one WebView, each half with its own error panel, fed
 * from the parent reader's (ArticleReader's) article cache.
 */
class TwoHtmlFragment(item: ArticleTwoPageData) : Fragment() {
    /**
     * What the current view last drew. render compares articles by reference and error messages by
     * equality, so an emission holding the same objects does not redraw.
     */
    private var lastRenderArticle0: KPSArticleContentEntity? = null
    private var lastRenderArticle1: KPSArticleContentEntity? = null
    private var lastRenderErrMsg0: String? = null
    private var lastRenderErrMsg1: String? = null
    /**
     * Supplies aid0/aid1, page0/page1 and increaseRight. The factory, which receives the
     * constructor's item, is used only when the ViewModel store has no TwoHtmlVM for this fragment
     * yet.
     */
    private val vm: TwoHtmlVM by viewModels(){
        TwoHtmlVMFactory(owner = this@TwoHtmlFragment, item)
    }
    /**
     * The framework recreates fragments through a no-argument constructor. This one passes an
     * ArticleTwoPageData built from an empty string, nulls, -1 values and false.
     */
    constructor(): this(ArticleTwoPageData("", null, null, -1, false, -1, -1, -1, false))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.kps_content_two_html_fragment, null)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view has drawn nothing yet, so the first emission must render.
        lastRenderArticle0 = null
        lastRenderArticle1 = null
        lastRenderErrMsg0 = null
        lastRenderErrMsg1 = null
        // The left and right halves each get their own error panel, which render fills through
        // setErrAction.
        val leftErrorViewHolder = ErrorViewHolder(view, isLeft = true)
        val rightErrorViewHolder = ErrorViewHolder(view, isLeft = false)
        val progress = view.findViewById<ProgressBar>(R.id.progress)
        val webView = view.findViewById<ReadingWebView>(R.id.webview)
        webView.isClickable = true
        // JavaScript is enabled. useWideViewPort makes the viewport meta tag written by getHtml
        // take effect. Pinch zoom works without on-screen buttons, and file URLs cannot reach
        // other origins.
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = false
        webView.settings.builtInZoomControls = true;
        webView.settings.displayZoomControls = false;
        webView.settings.allowFileAccess = true
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
        // A plain WebViewClient keeps any navigation inside this WebView instead of handing it to
        // an external app.
        webView.webViewClient = WebViewClient()
        // Matches the .root background in getHtml, so no colour seam shows around or before the
        // pages.
        webView.setBackgroundColor(Color.parseColor("#F0F0F0"))
        // Taps and the reader user are forwarded to the parent reader's observer; error
        // actions and page-list changes are ignored here.
        webView.observer = object : ArticleFragmentObserver {
            override fun onClick() {
                (parentFragment as ArticleReader).observer?.onClick()
            }

            override fun onDoubleClick() {
                (parentFragment as ArticleReader).observer?.onDoubleClick()
            }

            override fun onLongPress() {
                (parentFragment as ArticleReader).observer?.onLongPress()
            }

            override fun onPuser(puser: KPSUser?) {
                (parentFragment as ArticleReader).observer?.onPuser(puser)
            }

            override fun onErrorAction(code: Int, message: String) {}

            override fun onPageListStateChange(
                pageList: List<ArticlePagerDataItem>,
                selectedIdx: Int
            ) {
            }

        }
        // Read once per view. The observer below captures these values, so they stay fixed for the
        // life of this view.
        val aid0 = vm.aid0
        val aid1 = vm.aid1
        // The parent fragment must be an ArticleReader; otherwise this cast throws
        // ClassCastException.
        val parentVm = parentFragment as ArticleReader
        // Runs on every change of the parent's map, including ones for unrelated articles.
        // render's early return keeps such emissions from reloading the WebView.
        parentVm.loadedArticles.observe(viewLifecycleOwner, object : Observer<HashMap<String, OpenArticleResponse>> {
            override fun onChanged(articleResponses: HashMap<String, OpenArticleResponse>?) {
                // Two-page case. For example, with aid0="a" and aid1="b" and a map holding only
                // "a", this calls loadArticle("b"), shows progress, and draws nothing until "b"
                // arrives. If both ids are null the observer throws.
                if(aid0 != null && aid1 != null){
                    val article0 = articleResponses?.get(aid0)
                    val article1 = articleResponses?.get(aid1)
                    if(article0 != null && article1 != null){
                        render(article0, article1, webView,
                            progress, leftErrorViewHolder, rightErrorViewHolder)
                    }
                    else{
                        if(article0 == null){
                            parentVm.loadArticle(aid0)
                        }
                        if(article1 == null){
                            parentVm.loadArticle(aid1)
                        }
                        // Progress stays visible until loadPages hides it after the HTML is ready.
                        progress.visibility = View.VISIBLE
                    }
                }
                else if(aid0 != null){
                    // Only a left-side article id exists. Its response goes to render's first slot
                    // and the second slot stays null.
                    val article = articleResponses?.get(aid0)
                    if(article != null){
                        render(article, null, webView,
                            progress, leftErrorViewHolder, rightErrorViewHolder)
                    }
                    else{
                        parentVm.loadArticle(aid0)
                        progress.visibility = View.VISIBLE
                    }
                }
                else if(aid1 != null){
                    val article = articleResponses?.get(aid1)
                    if(article != null){
                        // Only a right-side article id exists, so the response goes to render's
                        // second slot.
                        render(null, article, webView,
                            progress, leftErrorViewHolder, rightErrorViewHolder)
                    }
                    else{
                        parentVm.loadArticle(aid1)
                        progress.visibility = View.VISIBLE
                    }
                }
                else throw Exception("both aid null")
            }

        })
    }

    private fun render(
        response0: OpenArticleResponse?,
        response1: OpenArticleResponse?,
        webView: WebView,
        progress: ProgressBar,
        leftErrorViewHolder: ErrorViewHolder,
        rightErrorViewHolder: ErrorViewHolder,

        ){
        // Returns early when both articles and both error messages are unchanged. A null response
        // compares as a null article and a null message.
        if(response0?.article === lastRenderArticle0 &&
            response1?.article === lastRenderArticle1 &&
            response0?.errMsg == lastRenderErrMsg0 &&
            response1?.errMsg == lastRenderErrMsg1
            ) return
        // Recorded before the asynchronous load starts, so emissions that arrive while it runs are
        // also deduplicated.
        lastRenderArticle0 = response0?.article
        lastRenderArticle1 = response1?.article
        lastRenderErrMsg0 = response0?.errMsg
        lastRenderErrMsg1 = response1?.errMsg

        // screen width
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels

        // render interested pages
        val page0 = vm.page0
        // page0/page1 index into each article's htmlPageContents. A negative index means that side
        // shows no page.
        val page1 = vm.page1
        val increaseRight = vm.increaseRight

        // A null response yields null code, message and contents. setErrAction then receives code
        // 0 with a null message.
        val code0 = response0?.code
        val errMsg0 = response0?.errMsg
        val htmlPageContents0 = response0?.article?.articleContent?.pdf?.htmlPageContents
        val code1 = response1?.code
        val errMsg1 = response1?.errMsg
        val htmlPageContents1 = response1?.article?.articleContent?.pdf?.htmlPageContents
        // A non-negative page index must lie within htmlPageContents' bounds, or this lookup
        // fails.
        val p0 = if(page0 < 0 || htmlPageContents0 == null) null else htmlPageContents0[page0]
        val p1 = if(page1 < 0 || htmlPageContents1 == null) null else htmlPageContents1[page1]
        // increaseRight true puts article 0's error on the left panel and article 1's on the
        // right. False swaps them. This matches the order in which loadPages passes pages to
        // getHtml.
        if(increaseRight) {
            setErrAction(
                (parentFragment as ArticleReader),
                code0 ?: 0, errMsg0,
                leftErrorViewHolder.errorSection,
                leftErrorViewHolder.errorTitle,
                leftErrorViewHolder.errorDescription,
                leftErrorViewHolder.errorFillBtn,
                leftErrorViewHolder.errorOutlineBtn
            )
            setErrAction(
                (parentFragment as ArticleReader),
                code1 ?: 0, errMsg1,
                rightErrorViewHolder.errorSection,
                rightErrorViewHolder.errorTitle,
                rightErrorViewHolder.errorDescription,
                rightErrorViewHolder.errorFillBtn,
                rightErrorViewHolder.errorOutlineBtn
            )
        }
        else{
            setErrAction(
                (parentFragment as ArticleReader),
                code1 ?: 0, errMsg1,
                leftErrorViewHolder.errorSection,
                leftErrorViewHolder.errorTitle,
                leftErrorViewHolder.errorDescription,
                leftErrorViewHolder.errorFillBtn,
                leftErrorViewHolder.errorOutlineBtn
            )
            setErrAction(
                (parentFragment as ArticleReader),
                code0 ?: 0, errMsg0,
                rightErrorViewHolder.errorSection,
                rightErrorViewHolder.errorTitle,
                rightErrorViewHolder.errorDescription,
                rightErrorViewHolder.errorFillBtn,
                rightErrorViewHolder.errorOutlineBtn
            )
        }
        // Runs in the view lifecycle's scope, so destroying the view cancels the load. Passing
        // this coroutine as the scope makes the async page builds its children.
        viewLifecycleOwner.lifecycleScope.launch {
            val resources0 = response0?.article?.resources
            val resources1 = response1?.article?.resources
            loadPages(
            false, p0, p1, errMsg0, errMsg1, resources0, resources1, increaseRight, webView, this, progress, screenWidth
        )
        }
    }
}

/**
 * Builds both pages, merges them with getHtml, then hides progress and loads the HTML.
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
    // Both builds start before either is awaited, so they run concurrently. Null content starts no
    // job at all.
    val data0Job = content0?.let {
        scope.async { loadPage(noCache, it, resources0, screenWidth, errMsg0) }
    }
    val data1Job = content1?.let {
        scope.async { loadPage(noCache, it, resources1, screenWidth, errMsg1) }
    }
    
    // A side without content gets grey 240 values and paddingTop 130.25. In getHtml that gives a
    // width of 10000 / 130.25 ≈ 76.78vh.
    val data0 = data0Job?.await() ?: PageData(null, 240, 240, 240, 130.25, "")
    val data1 = data1Job?.await() ?: PageData(null, 240, 240, 240, 130.25, "")
    // getHtml takes the left page first. Article 0 is therefore on the left when increaseRight is
    // true and on the right otherwise.
    val html = if (increaseRight) getHtml(data0, data1) else getHtml(data1, data0)
    
    withContext(Dispatchers.Main) {
        // Skips touching the views if the launching coroutine was cancelled in the meantime.
        if (isActive) {
            progress.visibility = View.GONE
            // Relative URLs in the markup resolve against the fixed base URL. A null MIME type and
            // encoding fall back to WebView's defaults.
            webView.loadDataWithBaseURL("https://storage.googleapis.com", html, null, null, "")
        }
    }
}

/**
 * loadPages only calls this with non-null content, so the paddingTop 0.0 fallback in result is
 * never returned from there.
 */
private suspend fun loadPage(noCache: Boolean, content: JSONObject?, resources: JSONObject?, screenWidth: Int, errMsg: String?): PageData {
    val pageContent = content

    var result = PageData(null, 240, 240, 240, 0.0, "")
    if (pageContent != null) {
        // An error message takes precedence. The page is returned as an error with default colours
        // and is never parsed.
        if (errMsg != null) {
            return PageData(errMsg, 240, 240, 240, 130.25, "")
        }
        // Image lookups need the resource map, so a missing map becomes an error page instead of a
        // parse failure.
        if(resources == null){
            return PageData(
                "Page Resrouces Null",
                240, 240, 240,
                130.25, "")
        }
        var tempResult: PageData? = null
        // JSON parsing and string building run on the Default dispatcher. Any exception, for
        // example a missing key, is caught below and becomes an error page carrying its message.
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

                // Backgrounds whose resourceId is absent or JSON null in resources are skipped.
                // The image URL is requested at half the pixel width the image would take across
                // the full screen. For example, a screenWidth of 1080 and a width of 50 gives 1080
                // * 50 / 100 / 2 = 270.
                for(i in 0 until bgs.length()){
                    val bg = bgs.getJSONObject(i)
                    val resourceId = bg.getString("resourceId")
                    if(!resources.isNull(resourceId)){
                        val imgJson = resources.getJSONObject(resourceId)
                        val img = generateImage(imgJson)
                        val position = bg.getJSONObject("position")
                        val top = position.getDouble("top")
                        val left = position.getDouble("left")
                        val width = position.getDouble("width")
                        pageDiv += """
                <img class='bgs' style='left: $left%; top: $top%; width: $width%; height: auto;' src='${img.getImageUrl((screenWidth * width / 100.0 / 2.0).toInt())}'/>
            """.trimIndent()
                    }
                }

                // Foregrounds use the resource's "url" string as-is, with no size-specific URL.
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
        // Either the try or the catch always assigns tempResult, so it is used here.
        result = tempResult?: result!!
    }
    return result
}



/**
 * Each page is 100vh tall and 10000 / paddingTop vh wide, so width and height keep the ratio 100 :
 * paddingTop. For example, a paddingTop of 200 gives a 50vh-wide page. A null page gives a 100vh
 * square with grey 240 colour.
 */
private fun getHtml(
    leftPage: PageData?,
    rightPage: PageData?
): String {
    // page0 is Left Page, page1 is Right Page
    val page0Html = leftPage?.pageDiv ?: ""
    val page1Html = rightPage?.pageDiv ?: ""
    val page0Width = 10000 / (leftPage?.paddingTop ?: 100.0)
    val page1Width = 10000 / (rightPage?.paddingTop ?: 100.0)

    val bgColor0r = leftPage?.r ?: 240
    val bgColor0g = leftPage?.g ?: 240
    val bgColor0b = leftPage?.b ?: 240

    val bgColor1r = rightPage?.r ?: 240
    val bgColor1g = rightPage?.g ?: 240
    val bgColor1b = rightPage?.b ?: 240


    // The flex root centres the two containers side by side. Each page box is position: relative,
    // so the absolutely placed img tags with percentage top, left and width are laid out against
    // that page's box. The viewport meta allows zooming from 0.9 to 4.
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
