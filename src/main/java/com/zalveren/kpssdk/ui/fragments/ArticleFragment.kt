/*
 * Shows a folder's articles in a ViewPager2 as single pages, two-page spreads or fit-reading
 * views. The ArticleVM's articlesList supplies an (error, articles) pair, and each emission may
 * force the reading mode. updatePager then turns the articles into pager items on a background
 * dispatcher and hands them to PagerAdapter on the main thread. The item types depend on the
 * file-level defaultFitReading flag and on orientation: portrait gives single pages and landscape
 * gives spreads. Page selections flow back into the view model as the current article and page,
 * and later rebuilds use these to restore the position.
 */
package com.zalveren.kpssdk.ui.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zalveren.kpssdk.R
import com.zalveren.kpssdk.article.dataStore
import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.ui.vms.ArticleVM
import com.zalveren.kpssdk.ui.vms.ArticleVMFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

/**
 * Shared by every ArticleFragment. It is loaded from DataStore in onViewCreated, overwritten by
 * setReadModePreference, and read by updatePager and the list builders, so it must be set before a
 * rebuild starts.
 */
var defaultFitReading: Boolean = false

/**
 * 阅读mode, 展示文章页面
 */
class ArticleFragment(folderId: String, curArticleId: String, preloadData: PreloadArticleData?): Fragment(), ArticleReader {

    private var mPager: ViewPager2? = null
    /**
     * Assigned by the host. This class calls it with each new page list and selection, and with
     * user values from the view model.
     */
    override var observer: ArticleFragmentObserver? = null

    /**
     * No-argument constructor used by the fragment framework. Its empty ids reach ArticleVMFactory
     * only when no ArticleVM exists yet in this fragment's store.
     */
    constructor(): this("", "", null)

    /**
     * Animated jump. Nothing happens until onViewCreated has stored the pager.
     */
    fun goToPageIndex(idx: Int) {
        mPager?.setCurrentItem(idx, true)
    }

    /**
     * Created lazily through the factory on first access, so the constructor arguments are only
     * read then.
     */
    internal val vm: ArticleVM by viewModels { ArticleVMFactory(this, folderId, curArticleId, 0, preloadData) }
    /**
     * Overwritten in onPageSelected when the selected item belongs to a different article.
     */
    internal var lastSelectedAid: String? = null

    override val loadedArticles get() = vm.loadedArticles
    override fun loadArticle(articleId: String) = vm.loadArticle(articleId)

    override fun refresh() {
        vm.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.kps_article_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read synchronously with runBlocking so the flag is known before the observers below
        // start the first build. This blocks the main thread until DataStore returns its first
        // value.
        defaultFitReading = getIsDefaultFitReadMode()

        val pager = view.findViewById<ViewPager2>(R.id.viewpager)
        val errMsg = view.findViewById<TextView>(R.id.errorMsg)
        val progress = view.findViewById<ProgressBar>(R.id.progress)

        // Keeps three pages on each side of the current one alive, so neighbours are laid out
        // before they are swiped to.
        pager.offscreenPageLimit = 3
        pager.adapter = PagerAdapter(this, vm)
        // Orientation is read once per view creation and passed to every rebuild this observer
        // starts.
        val isPortraitMode = this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT


        // Observe vm properties by using LiveData
        vm.articlesList.observe(viewLifecycleOwner) { pair ->
            // Update vm properties in the UI

            val tmpData = pair?.second?.firstOrNull { it.id == vm.curArticleId }
            // The current article decides the mode when it has only one kind of file: PDF only
            // forces page mode and fit reading only forces fit mode. With both or neither, the
            // saved preference stays. This runs before updatePager so the rebuild uses the new
            // flag.
            if (tmpData != null) {
                if (tmpData.articleContent?.pdf != null && tmpData.articleContent?.fitReading == null) {
                    setReadModePreference(false)
                } else if (tmpData.articleContent?.pdf == null && tmpData.articleContent?.fitReading != null) {
                    setReadModePreference(true)
                }
            }

            updatePager(pair, isPortraitMode, pager, progress, errMsg)


        }

        // The pair's first value gates delivery, and only its second value is passed to the
        // observer.
        vm.puserLive.observe(viewLifecycleOwner) { pruser ->
            if (pruser.first) {
                observer?.onPuser(pruser.second)
            }
        }

        pager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                val adapter = pager.adapter
                if (adapter !is PagerAdapter) {
                    return
                }
                // Selections made before updatePager has given this adapter a list are ignored.
                val vmPagerList = adapter.pagerList ?: return


                observer?.onPageListStateChange(vmPagerList, position)

                // The selected item's article becomes the view model's current article, so
                // updatePager's position search returns to it after a rebuild.
                val updatedVmCurId = vmPagerList[position].aid
                vm.setCurId(updatedVmCurId)


                val curItem = vmPagerList[position]
                if (curItem is ArticlePageData) {
                    // page is the index among the article's own pages. In portrait, updatePager
                    // adds this same number to the article's first position.
                    vm.setCurPage(curItem.page)
                } else if (curItem is ArticleTwoPageData) {
                    // In a spread, page0 is null when the left side is empty, and counts only when it
                    // is this article's page. The right page is used otherwise, and 0 if both are empty.
                    vm.setCurPage(curItem.page0.takeIf { curItem.aid0 == curItem.aid } ?: curItem.page1 ?: 0)
                } else {
                    // Fit-reading and error items have no page, so the page resets to 0.
                    vm.setCurPage(0)
                }

                if (lastSelectedAid != updatedVmCurId) {
                    lastSelectedAid = updatedVmCurId
                }
            }
        })
        mPager = pager
    }

    override fun updateReadingMode(isFitReading: Boolean) {
        _updateReadingMode(isFitReading)
    }

    private fun _updateReadingMode(isFitReading: Boolean) {
        // Rebuilds from the last articlesList value. It needs a created view, because each lookup
        // is forced non-null.
        val pager = view?.findViewById<ViewPager2>(R.id.viewpager)!!
        val errMsg = view?.findViewById<TextView>(R.id.errorMsg)!!
        val progress = view?.findViewById<ProgressBar>(R.id.progress)!!
        val isPortraitMode = this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val list = vm.articlesList.value

        // Set first, because the background step in updatePager reads defaultFitReading to choose
        // the builder.
        setReadModePreference(isFitReading)

        // A fresh adapter drops the items built for the previous mode before the new list arrives.
        pager.adapter = PagerAdapter(this, vm)
        updatePager(list, isPortraitMode, pager, progress, errMsg)
    }

    private fun setReadModePreference(isFitReading: Boolean) {
        // The shared flag changes at once. The DataStore write runs later in lifecycleScope and is
        // skipped when the fragment has no context.
        defaultFitReading = isFitReading

        lifecycleScope.launch {
            context?.dataStore?.edit { preferences ->
                preferences[booleanPreferencesKey("default_show_fit_read_mode")] = isFitReading
            }
        }
    }


    /**
     * A missing key reads as false, so page mode is the default until a mode has been saved.
     */
    fun getIsDefaultFitReadMode(): Boolean {
        return runBlocking {
            val data = requireContext().dataStore.data
            val preferences = data.first() // 获取 Preferences 数据
            val key = booleanPreferencesKey("default_show_fit_read_mode")
            return@runBlocking preferences[key] ?: false // 根据键获取对应的值
        }
    }

    /**
     * Returns 1f when no ratio has been saved, using the same blocking read as
     * getIsDefaultFitReadMode.
     */
    fun getTextSizeRatio(): Float {
        return runBlocking {
            val data = requireContext().dataStore.data
            val preferences = data.first() // 获取 Preferences 数据
            val key = floatPreferencesKey("default_fit_read_text_size_ratio")
            return@runBlocking preferences[key] ?: 1f // 根据键获取对应的值
        }
    }

    /**
     * The visible pages are notified inside the same coroutine, only after the DataStore write has
     * finished.
     */
    fun updateTextRatio(ratio: Float) {
        lifecycleScope.launch {
            context?.dataStore?.edit { preferences ->
                preferences[floatPreferencesKey("default_fit_read_text_size_ratio")] = ratio
            }
            // the fit-reading pages shown rescale their text (FitReadingAdapter's SCALE_TEXT bind)
            childFragmentManager.fragments.filterIsInstance<FitReadingFragment>()
                .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter }
                .forEach { it.notifyItemRangeChanged(0, it.itemCount, "SCALE_TEXT") }
        }
    }

    private fun updatePager(pair: Pair<String?, List<KPSArticleContentEntity>?>?, isPortraitMode: Boolean, pager: ViewPager2,
        progress: ProgressBar,
        errMsg: TextView
    ) {
        // Runs in the view's lifecycle scope, so a pending rebuild is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {

            // When the view model reports that pages do not increase to the right, the pager is
            // mirrored so swiping follows right-to-left order.
            if (!vm.increaseRight) {
                pager.layoutDirection = View.LAYOUT_DIRECTION_RTL
            } else {
                pager.layoutDirection = View.LAYOUT_DIRECTION_LTR
            }

            // The pair is (error message, articles). Neither value means loading, a message wins
            // over any list, and only a list with no message reaches the build below.
            if (pair?.first == null && pair?.second == null) {
                progress.visibility = View.VISIBLE
                pager.visibility = View.GONE
                errMsg.visibility = View.GONE
                return@launch
            } else if (pair?.first != null) {
                pager.visibility = View.GONE
                progress.visibility = View.GONE
                errMsg.visibility = View.VISIBLE
                errMsg.text = pair?.first
                return@launch
            } else {
                pager.visibility = View.VISIBLE
                progress.visibility = View.GONE
                errMsg.visibility = View.GONE
            }
            // Item lists are built off the main thread, and the pager is only touched again inside
            // the Main block.
            withContext(Dispatchers.Default) {
                // Process data in the background
                val processedVmList = if (defaultFitReading) {
                    // !isPortraitMode means landscape, where the builders produce two-page spreads
                    // for PDF articles.
                    processFitReadArticleData(pair?.second!!, !isPortraitMode)
                } else {
                    processPDFArticleData(pair?.second!!, !isPortraitMode)
                }

                val curItemPosition = if (isPortraitMode) {
                    // 竖屏
                    val curItemByAid = processedVmList.indexOfFirst { it.aid == vm.curArticleId }
                    // Portrait starts at the current article's first item, or at 0 if the article
                    // is absent. A positive curPageNum is added only when that item is a single
                    // page, which relies on the article's pages being consecutive from page 0.
                    // Example: article starting at position 5 with curPageNum 2 gives position 7.
                    val tmpPosition = curItemByAid.takeIf { it != -1 } ?: 0
                    val selectedItem = processedVmList[tmpPosition]
                    // 当前页码大于0时, 跳到该文章对应的页面
                    if (vm.curPageNum > 0 && selectedItem is ArticlePageData) {
                        tmpPosition + vm.curPageNum
                    } else {
                        tmpPosition
                    }

                } else {
                    // 横屏
                    var tmpPosition = processedVmList.indexOfFirst {
                        when (it) {
                            is ArticleTwoPageData -> it.aid == vm.curArticleId && (it.page0 == vm.curPageNum || it.page1 == vm.curPageNum)
                            else -> it.aid == vm.curArticleId
                        }
                    }
                    tmpPosition = tmpPosition.takeIf { it != -1 } ?: processedVmList.indexOfFirst { it.aid == vm.curArticleId }
                    tmpPosition.takeIf { it != -1 } ?: 0
                }


                // Update UI with processed data
                withContext(Dispatchers.Main) {
                    val adapter = pager.adapter as PagerAdapter
                    adapter.pagerList = processedVmList
                    adapter.notifyDataSetChanged()
                    // The jump is not animated, so restoring the position does not scroll through
                    // earlier pages.
                    pager.setCurrentItem(curItemPosition, false)
                    observer?.onPageListStateChange(processedVmList, curItemPosition)
                }
            }
        }
    }

    /**
     * Builds the fit-reading items, which updatePager requests only while defaultFitReading is
     * set. An article with neither file gives an error item if public and a non-switchable
     * fit-reading item otherwise. An article with only fit reading also gives a non-switchable
     * fit-reading item, and one with both files gives a switchable one. Page and spread items
     * built for PDF-only articles are removed by the final filter, so those articles show nothing
     * in this mode.
     */
    private fun processFitReadArticleData(
        vmList: List<KPSArticleContentEntity>,
        isLandscapeMode: Boolean,
    ): List<ArticlePagerDataItem> {
        return vmList.flatMap { content ->
            val articleNum = vmList.indexOf(content)
            val pdf = content.articleContent?.pdf
            val fitReading = content.articleContent?.fitReading

            when {
                pdf == null && fitReading == null && content.public -> {
                    listOf(
                        ArticleErrData(
                            aid = content.id,
                            articleNum = articleNum,
                            canSwitchReadingMode = false,
                            errMsg = "article files null"
                        )
                    )
                }

                pdf == null -> {
                    listOf(
                        ArticleFitReadingData(
                            aid = content.id,
                            articleNum = articleNum,
                            false
                        )
                    )
                }

                // fit_reading为空的情况下, 无论是横竖屏, 都展示pdf页面
                pdf != null && fitReading == null && !isLandscapeMode -> {
                    pdf.htmlPageContents.mapIndexed { index, htmlContent ->
                        ArticlePageData(
                            aid = content.id,
                            articleNum = articleNum,
                            canSwitchReadingMode = false,
                            page = index
                        )
                    }
                }

                pdf != null && fitReading == null && isLandscapeMode -> {
                    processTwoPageHtml(content, vmList, articleNum, false)
                }

                // fit_reading不为空的情况下
                defaultFitReading -> {
                    listOf(
                        ArticleFitReadingData(
                            aid = content.id,
                            articleNum = articleNum,
                            true
                        )
                    )
                }

                pdf != null && !isLandscapeMode -> {
                    pdf.htmlPageContents.mapIndexed { index, htmlContent ->
                        ArticlePageData(
                            aid = content.id,
                            articleNum = articleNum,
                            canSwitchReadingMode = true,
                            page = index
                        )
                    }
                }

                else -> {
                    processTwoPageHtml(content, vmList, articleNum, true)
                }
            }

        }.toMutableList()
            .apply {
                // 过滤重复项, 移除前一项
                val duplicates = indices.filter { index ->
                    val item = this[index]
                    // Spreads are compared by their two sides only. So the spread that ends one
                    // article and the one that opens the next collapse into the later one.
                    // Example: article A starts on page 3 with 3 pages and ends with (A 2, B 0); B
                    // then starts on an even page and opens with the same spread.
                    index > 0 && item is ArticleTwoPageData && this[index - 1].let {
                        it is ArticleTwoPageData &&
                                item.aid0 == it.aid0 &&
                                item.aid1 == it.aid1 &&
                                item.page0 == it.page0 &&
                                item.page1 == it.page1
                    }
                }.map { this[it - 1] }
                // Items are collected before anything is removed, so removal does not shift the
                // indices being checked.
                duplicates.forEach { remove(it) }
            }
            .filterNot {
                // Keeps only fit-reading and error items.
                when (it) {
                    is ArticlePageData -> true
                    is ArticleTwoPageData -> true
                    else -> false
                }
            }
    }

    /**
     * Builds the page-mode items: single pages in portrait, spreads in landscape, and an error
     * item when only fit reading exists. canSwitchReadingMode is true only for articles that have
     * both files. The final filter drops every fit-reading item, so this mode never shows one.
     */
    private fun processPDFArticleData(
        vmList: List<KPSArticleContentEntity>,
        isLandscapeMode: Boolean,
    ): List<ArticlePagerDataItem> {
        return vmList.flatMap { content ->
            val articleNum = vmList.indexOf(content)
            val pdf = content.articleContent?.pdf
            val fitReading = content.articleContent?.fitReading

            when {
                pdf == null && fitReading == null && content.public -> {
                    listOf(
                        ArticleErrData(
                            aid = content.id,
                            articleNum = articleNum,
                            canSwitchReadingMode = false,
                            errMsg = "article files null"
                        )
                    )
                }

                // A locked article comes without its files: its first page loads it and shows the action.
                pdf == null && fitReading == null -> listOf(ArticlePageData(content.id, articleNum, false, 0))

                // Fit reading alone cannot be shown in page mode. The observer in onViewCreated
                // switches to fit mode when such an article is the current one.
                pdf == null -> listOf(
                    ArticleErrData(
                        aid = content.id,
                        articleNum = articleNum,
                        canSwitchReadingMode = false,
                        errMsg = "article files null"
                    )
                )

                // fit_reading为空的情况下, 无论是横竖屏, 都展示pdf页面
                pdf != null && fitReading == null && !isLandscapeMode -> {
                    // One item per HTML page; only the index is used here, not the content.
                    pdf.htmlPageContents.mapIndexed { index, htmlContent ->
                        ArticlePageData(
                            aid = content.id,
                            articleNum = articleNum,
                            canSwitchReadingMode = false,
                            page = index
                        )
                    }
                }

                pdf != null && fitReading == null && isLandscapeMode -> {
                    processTwoPageHtml(content, vmList, articleNum, false)
                }

                // fit_reading不为空的情况下
                defaultFitReading -> {
                    listOf(
                        ArticleFitReadingData(
                            aid = content.id,
                            articleNum = articleNum,
                            true
                        )
                    )
                }

                pdf != null && !isLandscapeMode -> {
                    pdf.htmlPageContents.mapIndexed { index, htmlContent ->
                        ArticlePageData(
                            aid = content.id,
                            articleNum = articleNum,
                            canSwitchReadingMode = true,
                            page = index
                        )
                    }
                }

                else -> {
                    processTwoPageHtml(content, vmList, articleNum, true)
                }
            }

        }.toMutableList()
            .apply {
                // 过滤重复项, 移除前一项
                val duplicates = indices.filter { index ->
                    val item = this[index]
                    index > 0 && item is ArticleTwoPageData && this[index - 1].let {
                        it is ArticleTwoPageData &&
                                item.aid0 == it.aid0 &&
                                item.aid1 == it.aid1 &&
                                item.page0 == it.page0 &&
                                item.page1 == it.page1
                    }
                }.map { this[it - 1] }
                duplicates.forEach { remove(it) }
            }
            .filterNot {
                // Removes the fit-reading items that the defaultFitReading branch can add.
                it is ArticleFitReadingData
            }
    }

    private fun processArticleData(
        vmList: List<KPSArticleContentEntity>,
        isLandscapeMode: Boolean,
    ): List<ArticlePagerDataItem> {
        return vmList.flatMap { content ->
            val articleNum = vmList.indexOf(content)
            val pdf = content.articleContent?.pdf
            val fitReading = content.articleContent?.fitReading

            when {
                pdf == null && fitReading == null -> {
                    listOf(
                        ArticleErrData(
                            aid = content.id,
                            articleNum = articleNum,
                            canSwitchReadingMode = false,
                            errMsg = "article files null"
                        )
                    )
                }

                pdf == null -> {
                    listOf(
                        ArticleFitReadingData(
                            aid = content.id,
                            articleNum = articleNum,
                            false
                        )
                    )
                }

                // fit_reading为空的情况下, 无论是横竖屏, 都展示pdf页面
                pdf != null && fitReading == null && !isLandscapeMode -> {
                    pdf.htmlPageContents.mapIndexed { index, htmlContent ->
                        ArticlePageData(
                            aid = content.id,
                            articleNum = articleNum,
                            canSwitchReadingMode = false,
                            page = index
                        )
                    }
                }

                pdf != null && fitReading == null && isLandscapeMode -> {
                    processTwoPageHtml(content, vmList, articleNum, false)
                }

                // fit_reading不为空的情况下
                defaultFitReading -> {
                    listOf(
                        ArticleFitReadingData(
                            aid = content.id,
                            articleNum = articleNum,
                            true
                        )
                    )
                }

                pdf != null && !isLandscapeMode -> {
                    pdf.htmlPageContents.mapIndexed { index, htmlContent ->
                        ArticlePageData(
                            aid = content.id,
                            articleNum = articleNum,
                            canSwitchReadingMode = true,
                            page = index
                        )
                    }
                }

                else -> {
                    processTwoPageHtml(content, vmList, articleNum, true)
                }
            }

        }.toMutableList()
            .apply {
                // 过滤重复项, 移除前一项
                val duplicates = indices.filter { index ->
                    val item = this[index]
                    index > 0 && item is ArticleTwoPageData && this[index - 1].let {
                        it is ArticleTwoPageData &&
                                item.aid0 == it.aid0 &&
                                item.aid1 == it.aid1 &&
                                item.page0 == it.page0 &&
                                item.page1 == it.page1
                    }
                }.map { this[it - 1] }
                duplicates.forEach { remove(it) }
            }
    }

    /**
     * Splits one PDF article into two-page spreads. Side 0 is aid0/page0 and side 1 is aid1/page1,
     * and either side may hold a neighbouring article's page or stay null. Requires this article's
     * PDF and its neighbours' articleContent to be non-null.
     */
    private fun processTwoPageHtml(
        article: KPSArticleContentEntity,
        articles: List<KPSArticleContentEntity>,
        articleNum: Int,
        isFitRead: Boolean
    ): List<ArticlePagerDataItem> {
        val pdf = article.articleContent!!.pdf!!
        val aid = article.id
        val startPage = pdf.startPage
        // The parity of the article's first printed page decides whether its page 0 opens a spread
        // or closes one.
        val articleStartPageIsOdd = startPage % 2 != 0

        val resultList = mutableListOf<ArticlePagerDataItem>()

        val pageContent = pdf.htmlPageContents
        if (articleStartPageIsOdd) {
            // 起始页为奇数: 本页在左, 下一页在右, 最后一页与下一篇文章的首页拼合
            for (j in pageContent.indices step 2) {
                val page0: Int = j
                var aid1: String? = null
                var page1: Int? = null

                if (j+1 < pageContent.size) {
                    aid1 = aid
                    page1 = j+1
                } else if (articleNum+1 < articles.size) {
                    if (articles[articleNum+1].articleContent!!.pdf != null) {
                        aid1 = articles[articleNum+1].id
                        page1 = 0
                    }
                }

                resultList.add(
                    ArticleTwoPageData(aid, aid, aid1, articleNum, isFitRead,
                                page0, page1, startPage, vm.increaseRight)
                )
            }
        } else {
            // 循环处理文章内容
            for (j in 0 until pageContent.size + 1 step 2) {
                var aid0: String? = null
                var page0: Int? = null
                var aid1: String? = null
                var page1: Int? = null

                if (j < pageContent.size) {
                    aid1 = aid
                    page1 = j
                } else if (articleNum+1 < articles.size) {
                    if (articles[articleNum+1].articleContent!!.pdf != null) {
                        aid1 = articles[articleNum+1].id
                        page1 = 0
                    }
                }

                if (j-1 >= 0) {
                    aid0 = aid
                    page0 = j-1
                } else if (articleNum-1>=0) {
                    if (articles[articleNum-1].articleContent!!.pdf != null) {
                        aid0 = articles[articleNum-1].id
                        // The last index of the previous article's pages.
                        page0 = articles[articleNum-1].articleContent!!.pdf!!.htmlPageContents.size-1
                    }
                }

                resultList.add(
                    ArticleTwoPageData(aid, aid0, aid1, articleNum, isFitRead,
                        page0, page1, startPage, vm.increaseRight)
                )
            }
        }
        return resultList
    }
}
