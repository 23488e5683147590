/*
 * Loads the category tabs for a content screen and keeps per-list layout states. Construction
 * starts getContentCategory, which turns the KPS callback into a suspend call through
 * suspendGetKPSContent. It then maps each child of the home folder to a ContentCategoryTabEntity
 * and posts the list to categoryLiveData, or posts the error text once to homeErrorLiveData.
 * saveListState and getListState act as a one-shot store of Parcelable states keyed by id.
 */
package com.lanvetec.lr1975

import android.app.Application
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvetec.lr1975.contentcategory.ContentCategoryTabEntity
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.openKPSContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ContentCategoryViewModel(
    val savedStateHandle: SavedStateHandle,
    val application: Application
) : ViewModel() {

    private val _categoryLiveData = MutableLiveData<List<ContentCategoryTabEntity>?>()
    val categoryLiveData: LiveData<List<ContentCategoryTabEntity>?> = _categoryLiveData

    private var syncCategoryJob: Job? = null
    val homeErrorLiveData = SingleLiveEvent<String>()

    private val listCategory = mutableListOf<ContentCategoryTabEntity>()

    init {
        this.getContentCategory()
    }

    /**
     * Each state is handed back at most once: getListState removes the entry, so a second call for
     * the same id returns null until saveListState stores it again.
     */
    private val hasMapListLayoutStateInstance = HashMap<String, Parcelable?>()

    fun saveListState(id: String, state: Parcelable?) {
        hasMapListLayoutStateInstance[id] = state
    }

    fun getListState(id: String): Parcelable? {
        val layoutState = hasMapListLayoutStateInstance[id]
        hasMapListLayoutStateInstance.remove(id)
        return layoutState
    }

    fun getContentCategory() {
        // Cancels any load still in progress before the new one starts.
        syncCategoryJob?.cancel()
        syncCategoryJob = viewModelScope.launch(Dispatchers.IO) {
            val homeFolder = application.resources.getString(R.string.home_folder_id)
            val homeData = suspendGetKPSContent(homeFolder)
            // On error the list keeps its old contents and nothing is posted to categoryLiveData.
            homeData.errMsg?.let {
                homeErrorLiveData.postValue(it)
                return@launch
            }
            listCategory.clear()
            // If children is null the list is emptied but not posted. A child with id "a" and an
            // empty name list becomes the tab ("a", "").
            if (homeData.children != null) {
                homeData.children.forEach {
                    listCategory.add(ContentCategoryTabEntity(it.id, it.name.firstOrNull()?.name ?: ""))
                }
                _categoryLiveData.postValue(listCategory)
            }
        }
    }

    private suspend fun suspendGetKPSContent(contentId: String): KPSContentResulEntity =
        suspendCoroutine { cont ->
            KPS.openKPSContent(contentId) { code, errMsg, content, children, orderChildrenIncreaseRight, puser ->
                cont.resume(
                    KPSContentResulEntity(
                        errMsg,
                        content,
                        children,
                        orderChildrenIncreaseRight,
                        code,
                        puser
                    )
                )
            }
        }
}
