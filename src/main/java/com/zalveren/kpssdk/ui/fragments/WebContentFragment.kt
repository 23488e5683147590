/*
 * Shows one web content's articles as swipeable pages. showPages runs the view model's article
 * list through webContentPages to get pager items and gives them to the ViewPager2's
 * WebContentPagerAdapter. Both list updates and reading-mode switches end in showPages, which
 * restores the page number kept in the view model; page selections write that number back. Each of
 * these reports the page list and position to the observer, and the shared defaultFitReading flag
 * chooses fit-reading or PDF pages per article.
 */
package com.zalveren.kpssdk.ui.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.zalveren.kpssdk.R
import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.databinding.FragmentWebContentBinding
import com.zalveren.kpssdk.ui.vms.WebContentVM
import com.zalveren.kpssdk.ui.vms.WebContentVMFactory

private const val ARG_WEB_CONTENT_ID = "web_content_id"

class WebContentFragment : Fragment(), ArticleReader {
    private var webContentId: String? = null
    private var lastSelectedAid: String? = null
    override var observer : ArticleFragmentObserver? = null
    private var _viewBind: FragmentWebContentBinding? = null
    /**
     * Throws if read before onCreateView has set the binding.
     */
    private val viewBinding get() = _viewBind!!
    private var mPager: ViewPager2? = null
    /**
     * Built lazily on first use, so onCreate must already have read the id from the arguments.
     */
    private val vm: WebContentVM by viewModels { WebContentVMFactory(this, "", webContentId ?: "", 0, null) }

    override val loadedArticles get() = vm.loadedArticles
    override fun loadArticle(articleId: String) = vm.loadArticle(articleId)
    override fun refresh() = vm.clear()

    fun goToPageIndex(idx: Int) {
        mPager?.setCurrentItem(idx, true)
    }

    /**
     * A fresh adapter drops the pages laid out for the old mode before the list is laid out again.
     */
    override fun updateReadingMode(isFitReading: Boolean) {
        // webContentPages reads this flag, so it must change before showPages rebuilds the items.
        defaultFitReading = isFitReading
        viewBinding.viewpager.adapter = WebContentPagerAdapter(this)
        showPages(vm.articlesList.value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            webContentId = it.getString(ARG_WEB_CONTENT_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBind = FragmentWebContentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pagerView = view.findViewById<ViewPager2>(R.id.viewpager)
        val errorMsgView = view.findViewById<TextView>(R.id.errorMsg)
        val progressView = view.findViewById<ProgressBar>(R.id.progress)
        
        // Keeps three pages on each side of the current one laid out.
        pagerView.offscreenPageLimit = 3
        val pagerAdapter = WebContentPagerAdapter(this)
        pagerView.adapter = pagerAdapter
        mPager = pagerView

        // These observers are bound to the view's lifecycle, so they stop when the view is
        // destroyed and are registered again on a recreated view.
        vm.articlesList.observe(viewLifecycleOwner) { showPages(it) }
        // The first value gates the call: only when it is true is the second passed to onPuser.
        vm.puserLive.observe(viewLifecycleOwner) { if (it.first) observer?.onPuser(it.second) }
        pagerView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Without a WebContentPagerAdapter there is no page list to index, so nothing is
                // recorded.
                val pages = (pagerView.adapter as? WebContentPagerAdapter)?.pagerList ?: return
                lastSelectedAid = pages[position].aid
                // Stored in the view model so showPages can return to this page after the list or
                // the view is rebuilt.
                vm.curPageNum = position
                observer?.onPageListStateChange(pages, position)
            }
        })
    }

    /**
     * The pair is (error, articles): both null while loading; an error is shown instead of pages.
     */
    private fun showPages(pair: Pair<String?, List<KPSArticleContentEntity>>?) {
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Null means still loading: the spinner shows, no pages are built, and the method returns
        // before touching the pager.
        viewBinding.progress.visibility = if (pair == null) View.VISIBLE else View.GONE
        viewBinding.errorMsg.visibility = if (pair?.first != null) View.VISIBLE else View.GONE
        // With no error the old text stays, hidden.
        viewBinding.errorMsg.text = pair?.first ?: viewBinding.errorMsg.text
        val pages = if (pair?.first == null) pair?.second?.flatMap { webContentPages(it, landscape, vm.increaseRight) } else null
        pages ?: return
        // Pages run right to left unless increaseRight is set.
        viewBinding.viewpager.layoutDirection = if (vm.increaseRight) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL
        val adapter = viewBinding.viewpager.adapter as WebContentPagerAdapter
        adapter.pagerList = pages
        adapter.notifyDataSetChanged()
        // The page shown before (a recreated view, another reading mode), or the last one there is.
        val position = vm.curPageNum.coerceAtMost(pages.size - 1).coerceAtLeast(0)
        viewBinding.viewpager.setCurrentItem(position, false)
        observer?.onPageListStateChange(pages, position)
    }

    companion object {
        @JvmStatic
        fun newInstance(id: String) =
            WebContentFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_WEB_CONTENT_ID, id)
                }
            }
    }
}

/**
 * One article's pages, as ArticleFragment lays out a folder's: fit-reading as one item, PDF pages one
 * by one (in landscape two by two, an odd start page on the left); a locked article comes without
 * its files and gets one page, which loads it and shows the action its code asks for.
 */
private fun webContentPages(article: KPSArticleContentEntity, landscape: Boolean, increaseRight: Boolean): List<ArticlePagerDataItem> {
    val pdf = article.articleContent?.pdf
    val fitReading = article.articleContent?.fitReading
    // Switching between the two views is offered only when the article has both.
    val canSwitch = pdf != null && fitReading != null
    return when {
        pdf == null && fitReading == null && article.public -> listOf(ArticleErrData(article.id, 0, false, "article files null"))
        // Only a non-public article with no files reaches this, and only while fit reading is off;
        // with it on, the next case gives it a fit-reading item.
        pdf == null && fitReading == null && !defaultFitReading -> listOf(ArticlePageData(article.id, 0, false, 0))
        // Past this case pdf is known to be non-null, so the cases below can read its pages.
        pdf == null || (fitReading != null && defaultFitReading) -> listOf(ArticleFitReadingData(article.id, 0, canSwitch))
        // Pairs start at page 0 when startPage is odd and at -1 otherwise, which leaves the first
        // page alone in the right slot. With 5 pages, startPage 2 gives (-,0),(1,2),(3,4) and
        // startPage 1 gives (0,1),(2,3),(4,-).
        landscape -> {
            val size = pdf.htmlPageContents.size
            ((if (pdf.startPage % 2 != 0) 0 else -1) until size step 2).map { left ->
                val right = (left + 1).takeIf { it < size }
                // An empty slot gets a null id and a null index on its side.
                ArticleTwoPageData(article.id, article.id.takeIf { left >= 0 }, article.id.takeIf { right != null }, 0,
                    canSwitch, left.takeIf { it >= 0 }, right, pdf.startPage, increaseRight)
            }
        }
        else -> pdf.htmlPageContents.indices.map { ArticlePageData(article.id, 0, canSwitch, it) }
    }
}
