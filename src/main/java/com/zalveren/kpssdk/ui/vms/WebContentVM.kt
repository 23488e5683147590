/*
 * Loads one web content article for display and keeps its ids across process death through the
 * SavedStateHandle. At construction the article list comes either from preloadData or from
 * loadList, and then loadArticle requests the full article for curArticleId. Observers read
 * articlesList for the list or an error text, loadedArticles for the opened articles keyed by id,
 * and puserLive for the user each response reports.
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
import com.zalveren.kpssdk.ui.fragments.PreloadArticleData
import com.zalveren.kpssdk.utils.coroutine.OpenArticleResponse
import com.zalveren.kpssdk.utils.coroutine.suspendOpenArticle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.ArrayList
import java.util.HashMap

class WebContentVM(
    private val state: SavedStateHandle,
    private val inputFolderId: String,
    private val inputCurArticleId: String,
    private val inputCurPageNum: Int,
    private val preloadData: PreloadArticleData?
) : ViewModel() {
    internal var folderId = ""
    internal var curArticleId = ""
    internal var curPageNum = -1
    internal var increaseRight = true
    /**
     * True while a request for that id runs, and loadArticle uses it to drop repeat calls.
     */
    internal val loadingMap = HashMap<String, Boolean>()

    /**
     * The first value is an error text, null on success; the second is the articles, empty on
     * failure.
     */
    private val listArticles = MutableLiveData<Pair<String?, List<KPSArticleContentEntity>>>()
    private val loadedFullArticles = MutableLiveData<HashMap<String, OpenArticleResponse>>()
    /**
     * The first value turns true once any response has come back; the second is the user it
     * reported, which may be null.
     */
    internal val puserLive = MutableLiveData<Pair<Boolean, KPSUser?>>()
    val loadedArticles: LiveData<HashMap<String, OpenArticleResponse>>
        get() = loadedFullArticles
    val articlesList: LiveData<Pair<String?, List<KPSArticleContentEntity>>>
        get() = listArticles

    init {
        // get state
        val curArticleId = state.get<String>(CUR_ARTICLE_ID_KEY) ?: inputCurArticleId
        folderId = state.get<String>(FOLDER_ID_KEY) ?: inputFolderId
        this@WebContentVM.curArticleId = curArticleId
        curPageNum = state.get<Int>(CUR_PAGE_NUM_KEY) ?: inputCurPageNum

        // update state
        state[FOLDER_ID_KEY] = folderId
        state[CUR_ARTICLE_ID_KEY] = curArticleId
        state[CUR_PAGE_NUM_KEY] = curPageNum

        // init livedata
        loadedFullArticles.value = HashMap()
        listArticles.value = null
        puserLive.value = Pair(false, null)

        if (preloadData != null) {
            if (preloadData.articles.size <= 0) {
                throw Exception("preloadedArticle has 0 element")
            }
            increaseRight = preloadData.increaseRight
            val listPreloadArticles = ArrayList<KPSArticleContentEntity>()
            // Preloaded entries that are not KPSArticleContentEntity are dropped, so the list can
            // still end up empty even though the size check passed.
            for (content in preloadData.articles) {
                if (content is KPSArticleContentEntity) {
                    listPreloadArticles.add(content)
                }
            }
            listArticles.value = Pair(null, listPreloadArticles)
        } else {
            loadList()
        }
        loadArticle(curArticleId)
    }

    /**
     * A web content is one article: the list holds it alone, or the reason it could not be opened.
     */
    private fun loadList() {
        KPS.openKPSContent(contentId = curArticleId) { code, errMsg, content, _, increaseRight, puser ->
            this.increaseRight = increaseRight
            // Example: code 3 with a null errMsg gives the error text "3".
            listArticles.value = if (content is KPSArticleContentEntity) Pair(null, listOf(content))
                else Pair(errMsg ?: "$code", emptyList())
            puserLive.value = Pair(true, puser)
        }
    }

    /**
     * As ArticleVM's: one request an id at a time; the result goes into the map, which is set again
     * to notify its observers.
     */
    fun loadArticle(articleId: String) {
        // A request that failed leaves the flag false, so the same id can be tried again.
        if (loadingMap[articleId] == true) return
        loadingMap[articleId] = true
        viewModelScope.launch {
            val res = try {
                withContext(Dispatchers.IO) { suspendOpenArticle(articleId) }
            } catch (e: Exception) {
                loadingMap[articleId] = false
                // On failure nothing is posted, so observers see no entry for that id.
                return@launch
            }
            loadedFullArticles.value?.put(articleId, res)
            loadedFullArticles.value = loadedFullArticles.value
            loadingMap[articleId] = false
            puserLive.value = Pair(true, res.puser)
        }
    }

    /**
     * Sets a new empty map. loadingMap is left as it is, and a request that is still running puts
     * its result into the new map.
     */
    fun clear() {
        loadedFullArticles.value = HashMap()
    }
}
