/*
 * Keeps the state of an article reader. The folder id, current article id and page number are read
 * first from the SavedStateHandle and otherwise from the constructor, then written back so they
 * survive process recreation. On creation the article list comes from preload data or from opening
 * the folder through KPS, and then the full current article is loaded. Full articles are fetched
 * on the IO dispatcher, kept in a map keyed by article id and published on the main thread, while
 * loadingMap stops a second load of an id that is still loading.
 */
package com.zalveren.kpssdk.ui.vms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.openKPSContent
import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.core.models.KPSUser
import com.zalveren.kpssdk.ui.fragments.defaultFitReading
import com.zalveren.kpssdk.ui.fragments.PreloadArticleData
import com.zalveren.kpssdk.utils.coroutine.OpenArticleResponse
import com.zalveren.kpssdk.utils.coroutine.suspendOpenArticle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ArticleVM(
    private val state: SavedStateHandle,

    private val inputFolderId: String,
    private val inputCurArticleId: String,
    private val inputCurPageNum: Int,

    // giá trị này có thể null
    private val preloadData: PreloadArticleData?,
) : ViewModel() {

    /**
     * A saved value wins over the constructor argument, so a recreated reader resumes at the last
     * stored folder, article and page.
     */
    internal var folderId: String = state.get<String>(FOLDER_ID_KEY) ?: inputFolderId
    internal var curArticleId: String = state.get<String>(CUR_ARTICLE_ID_KEY) ?: inputCurArticleId
    internal var curPageNum = state.get<Int>(CUR_PAGE_NUM_KEY) ?: inputCurPageNum
    internal var increaseRight = true

    init {
        // The resolved values are written back at once, so the handle holds them even if setCurId
        // or setCurPage is never called.
        state.set(FOLDER_ID_KEY, folderId)
        state.set(CUR_ARTICLE_ID_KEY, curArticleId)
        state.set(CUR_PAGE_NUM_KEY, curPageNum)
    }

    /**
     * Article ids whose full load is still running; an absent key counts as not loading.
     */
    internal val loadingMap = hashMapOf<String, Boolean>()
    /**
     * Article id to opened article; the same map is changed in place, so it must be non-null
     * before any load finishes.
     */
    private val loadedFullArticles = MutableLiveData<HashMap<String, OpenArticleResponse>>()
    val loadedArticles: LiveData<HashMap<String, OpenArticleResponse>>
        get() = loadedFullArticles

    /**
     * First is a relative url, set only when the folder opened with no contents; second is the
     * article list.
     */
    private val listArticles = MutableLiveData<Pair<String?, List<KPSArticleContentEntity>>>()
    val articlesList: LiveData<Pair<String?, List<KPSArticleContentEntity>>>
        get() = listArticles
    /**
     * First becomes true once any load has reported a user; it starts as false to null.
     */
    val puserLive = MutableLiveData<Pair<Boolean, KPSUser?>>()

    var loadMoreNextJob: Job? = null
    fun loadNextPage() {
        val isWorking = loadMoreNextJob != null && loadMoreNextJob!!.isActive
        if (isWorking) return

        // only reads the last loaded article; no further page is fetched
        loadMoreNextJob = viewModelScope.launch {
            val items = listArticles.value?.second
            val lastContent = items?.lastOrNull()
            lastContent?.orderInParent?.let { orderInParent ->
                val lastPageId = lastContent.id ?: ""
            }
        }
    }

    var loadMorePrevJob: Job? = null
    fun loadPrevPage() {
        val isWorking = loadMorePrevJob != null && loadMorePrevJob!!.isActive
        if (isWorking) return

        // only reads the first loaded article; no further page is fetched
        loadMorePrevJob = viewModelScope.launch {
            val items = listArticles.value?.second
            val firstContent = items?.firstOrNull()
            firstContent?.orderInParent?.let { orderInParent ->
                val firstContentId = firstContent.id ?: ""
            }
        }
    }

    /**
     * The map must be set here, because the put in loadArticle is skipped when the value is null.
     */
    init {
        loadedFullArticles.value = hashMapOf()
        listArticles.value = null
        puserLive.value = false to null
        // Preload data takes the place of the folder load, and its increaseRight replaces the
        // default; entries that are not KPSArticleContentEntity are dropped, and an empty list
        // throws, so no view model is built.
        if (preloadData != null) {
            if (preloadData.articles.size <= 0) {
                throw Exception("preloadedArticle has 0 element")
            }
            increaseRight = preloadData.increaseRight
            listArticles.value = null to preloadData
                .articles
                .mapNotNull { it as? KPSArticleContentEntity }
        } else {
            loadList(folderId = folderId, articleId = curArticleId, defaultHtml = !defaultFitReading)
        }
        // The full current article is loaded on both paths.
        loadArticle(articleId = curArticleId)
    }

    fun loadList(
        folderId: String,
        articleId: String,
        defaultHtml: Boolean
    ) {
        // Null contents gives relativeUrl to an empty list; three contents of which none casts
        // give null to an empty list.
        KPS.openKPSContent(
            contentId = folderId,
        ) { pubId, relativeUrl, htmlFull, contents, increaseRight, puser ->
            val newValue = contents?.mapNotNull { it as? KPSArticleContentEntity } ?: emptyList()
            this.increaseRight = increaseRight
            if (contents != null && contents.size > 0) {
                listArticles.value = null to newValue
            } else {
                listArticles.value = relativeUrl to newValue
            }
            puserLive.value = true to puser
        }
    }

    /**
     * The field and saved state stay in step, so a recreated reader reopens this article.
     */
    fun setCurId(id: String) {
        curArticleId = id
        state[CUR_ARTICLE_ID_KEY] = curArticleId
    }

    fun setCurPage(page: Int) {
        curPageNum = page
        state[CUR_PAGE_NUM_KEY] = curPageNum
    }

    /**
     * The flag is set before launching, so a second call for the same id before the load ends
     * returns at once.
     */
    fun loadArticle(articleId: String) {
        val isLoading = loadingMap[articleId] ?: false
        if (isLoading) return
        loadingMap[articleId] = true
        // async load full article
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val res = try {
                    suspendOpenArticle(articleId)
                } catch (e: Exception) {
                    // An id that opens no article leaves nothing loaded; a later call tries again.
                    withContext(Dispatchers.Main) { loadingMap[articleId] = false }
                    return@withContext
                }
                // LiveData values are set on Main.
                withContext(Dispatchers.Main) {
                    loadedFullArticles.value?.put(articleId, res)
                    // Assigning the same map again notifies observers, which the put alone does
                    // not.
                    loadedFullArticles.value = loadedFullArticles.value
                    loadingMap[articleId] = false
                    puserLive.value = true to res.puser
                }
            }
        }
    }

    /**
     * loadingMap is left as it is, so a load still running stores its result in the new map.
     */
    fun clear() {
        loadedFullArticles.value = hashMapOf()
    }
}
