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

/**
 * Shows two article pages side by side in one WebView, each half with its own error panel, fed
 * from the parent reader's (ArticleReader's) article cache.
 */
class TwoHtmlFragment(item: ArticleTwoPageData) : Fragment() {
    private var lastRenderArticle0: KPSArticleContentEntity? = null
    private var lastRenderArticle1: KPSArticleContentEntity? = null
    private var lastRenderErrMsg0: String? = null
    private var lastRenderErrMsg1: String? = null
    private val vm: TwoHtmlVM by viewModels(){
        TwoHtmlVMFactory(owner = this@TwoHtmlFragment, item)
    }
    /**
     * The no-argument constructor lets the system recreate the fragment; it uses an empty id and
     * -1 indices, and the view model from the factory is keyed to this fragment.
     */
    constructor(): this(ArticleTwoPageData("", null, null, -1, false, -1, -1, -1, false))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the pager supplies layout params when attaching the view.
        return inflater.inflate(R.layout.kps_content_two_html_fragment, null)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view has drawn nothing yet, so the first emission must render.
        lastRenderArticle0 = null
        lastRenderArticle1 = null
        lastRenderErrMsg0 = null
        lastRenderErrMsg1 = null
        val leftErrorViewHolder = ErrorViewHolder(view, isLeft = true)
        val rightErrorViewHolder = ErrorViewHolder(view, isLeft = false)
        val progress = view.findViewById<ProgressBar>(R.id.progress)
        val webView = view.findViewById<ReadingWebView>(R.id.webview)
        webView.isClickable = true
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = false
        webView.settings.builtInZoomControls = true;
        webView.settings.displayZoomControls = false;
        webView.settings.allowFileAccess = true
        webView.settings.allowContentAccess = true
        // File URLs may be loaded but cannot read other files or other origins through scripts.
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.webViewClient = WebViewClient()
        // The grey background shows behind the pages while they load and around narrow pages.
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
        val aid0 = vm.aid0
        val aid1 = vm.aid1
        // The loaded-article cache lives in the parent's view model so both halves and
        // neighbouring pages share one fetch.
        val parentVm = parentFragment as ArticleReader
        // Bound to the view lifecycle so no callback reaches views that were destroyed when the
        // fragment was paged off.
        parentVm.loadedArticles.observe(viewLifecycleOwner, object : Observer<HashMap<String, OpenArticleResponse>> {
            override fun onChanged(articleResponses: HashMap<String, OpenArticleResponse>?) {
                // With both ids set, the pair renders only once both responses are in the map;
                // until then each missing one is requested and the spinner stays visible.
                if(aid0 != null && aid1 != null){
                    val article0 = articleResponses?.get(aid0)
                    val article1 = articleResponses?.get(aid1)
                    if(article0 != null && article1 != null){
                        render(article0, article1, webView,
                            progress, leftErrorViewHolder, rightErrorViewHolder)
                    }
                    else{
                        // Each side is requested only when absent, so an article already loaded is
                        // not fetched again.
                        if(article0 == null){
                            parentVm.loadArticle(aid0)
                        }
                        if(article1 == null){
                            parentVm.loadArticle(aid1)
                        }
                        progress.visibility = View.VISIBLE
                    }
                }
                else if(aid0 != null){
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
        // Skips the redraw when the parent re-emits the same map: the article objects are compared
        // by identity and the error messages by value, so only a changed response, new or
        // replaced, triggers a reload of the WebView.
        if(response0?.article === lastRenderArticle0 &&
            response1?.article === lastRenderArticle1 &&
            response0?.errMsg == lastRenderErrMsg0 &&
            response1?.errMsg == lastRenderErrMsg1
            ) return
        // Remembered before drawing, so a second emission with the same data during the load is
        // skipped.
        lastRenderArticle0 = response0?.article
        lastRenderArticle1 = response1?.article
        lastRenderErrMsg0 = response0?.errMsg
        lastRenderErrMsg1 = response1?.errMsg

        // screen width
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels

        // render interested pages
        val page0 = vm.page0
        val page1 = vm.page1
        val increaseRight = vm.increaseRight

        val code0 = response0?.code
        val errMsg0 = response0?.errMsg
        val htmlPageContents0 = response0?.article?.articleContent?.pdf?.htmlPageContents
        val code1 = response1?.code
        val errMsg1 = response1?.errMsg
        val htmlPageContents1 = response1?.article?.articleContent?.pdf?.htmlPageContents
        // A negative page index or a missing page list yields no page for that side; a
        // non-negative index beyond the list size throws.
        val p0 = if(page0 < 0 || htmlPageContents0 == null) null else htmlPageContents0[page0]
        val p1 = if(page1 < 0 || htmlPageContents1 == null) null else htmlPageContents1[page1]
        // When increaseRight is false the pair is mirrored: the first article's error goes to the
        // right holder and the second's to the left, so each error sits over the half where its
        // page is drawn.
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
        // Loading runs in the view's scope and is cancelled when the view is destroyed; the scope
        // is passed on so loadPages can start work tied to it.
        viewLifecycleOwner.lifecycleScope.launch {
            val resources0 = response0?.article?.resources
            val resources1 = response1?.article?.resources
            loadPages(
            false, p0, p1, errMsg0, errMsg1, resources0, resources1, increaseRight, webView, this, progress, screenWidth
        )
        }
    }
}
