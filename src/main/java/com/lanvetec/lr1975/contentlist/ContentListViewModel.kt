/*
 * Holds the category list for a content screen and runs the repository fetch on the IO dispatcher
 * in the ViewModel's scope. Each call to getHomeCategory cancels the previous fetch, so only the
 * latest request publishes. Successes go to a LiveData of categories and failures to a separate
 * error stream. The constants are content type strings.
 */
package com.lanvetec.lr1975.contentlist

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvetec.lr1975.KPSContentResulEntity
import com.lanvetec.lr1975.SingleLiveEvent
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.openKPSContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

const val CONTENT_TYPE_SECTION = "section"
const val CONTENT_TYPE_ISSUE = "issue"
const val CONTENT_TYPE_FOLDER = "folder"
const val CONTENT_TYPE_CHAPTER = "chapter"
const val CONTENT_TYPE_AUDIO = "audio"
const val CONTENT_TYPE_ARTICLE = "article"
const val CONTENT_TYPE_ALBUM = "album"

class ContentListViewModel(
    val savedStateHandle: SavedStateHandle,
    val application: Application
) : ViewModel() {

    private val _contentCategoryLiveData = MutableLiveData<List<ContentListCategoryEntity>>()
    val homeCategoryLiveData: LiveData<List<ContentListCategoryEntity>> =
        _contentCategoryLiveData
    val homeErrorLiveData = SingleLiveEvent<String>()

    /**
     * This is the repository singleton, so its cache is shared by every instance of this
     * ViewModel.
     */
    private val contentListRepository = ContentListRepository

    private var syncHomeCategoryJob: Job? = null

    fun getHomeCategory(contentId: String, isForceRefresh: Boolean = false) {
        // Cancelling the earlier job stops an older, slower request from overwriting the result of
        // a newer one.
        syncHomeCategoryJob?.cancel()
        syncHomeCategoryJob = viewModelScope.launch(Dispatchers.IO) {
            val resultEntity =
                contentListRepository.fetchContent(contentId, isForceRefresh)
            // Needed because the repository bridges the SDK with suspendCoroutine, which does not
            // react to cancellation; without this check a cancelled job could still post its
            // result.
            ensureActive()
            when (resultEntity) {
                is ContentListRepository.GteContentListResultEntity.GetContentListSuccessResultEntity -> {
                    // postValue is used because this runs on an IO thread, not the main thread.
                    _contentCategoryLiveData.postValue(resultEntity.list)
                }
                is ContentListRepository.GteContentListResultEntity.GetContentListErrorResultEntity -> {
                    // A null error message is posted as the text "null" through toString.
                    homeErrorLiveData.postValue(resultEntity.error.toString())
                }
                else -> {
                    homeErrorLiveData.postValue("")
                }
            }
        }
    }

    private suspend fun suspendGetKPSContent(contentId: String): KPSContentResulEntity =
        suspendCoroutine { coroutine ->
            KPS.openKPSContent(contentId) { err, errMsg, jsContentEntity, children, isLock, user ->
                coroutine.resume(
                    KPSContentResulEntity(
                        errMsg,
                        jsContentEntity,
                        children,
                        isLock,
                        err,
                        user
                    )
                )
            }
        }
}
