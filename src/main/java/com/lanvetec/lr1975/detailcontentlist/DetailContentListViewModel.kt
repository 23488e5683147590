/*
 * Loads one tab's content from the shared ContentListRepository on the IO dispatcher and publishes
 * it as a list of display states. Each call cancels the previous load, posts a one-item loading
 * list, then fetches the tab and looks for the entry whose id equals the category id. A match
 * yields a header state followed by one content state per child. A missing entry or a repository
 * error yields a single error state, and any other result yields an empty list.
 */
package com.lanvetec.lr1975.detailcontentlist

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanvetec.lr1975.contentlist.ContentListRepository
import com.lanvetec.lr1975.contentlist.ContentListRepository.GteContentListResultEntity.GetContentListErrorResultEntity
import com.lanvetec.lr1975.contentlist.ContentListRepository.GteContentListResultEntity.GetContentListSuccessResultEntity
import com.lanvetec.lr1975.detailcontentlist.DetailContentListStateEntity.DetailContentListContentResultEntity
import com.lanvetec.lr1975.detailcontentlist.DetailContentListStateEntity.DetailContentListErrorEntity
import com.lanvetec.lr1975.detailcontentlist.DetailContentListStateEntity.DetailContentListHeaderResultEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DetailContentListViewModel(val savedStateHandle: SavedStateHandle, val application: Application):
        ViewModel() {
    private val contentListRepository = ContentListRepository
    /**
     * Holds the running load so that the next call can cancel it before starting its own.
     */
    private var syncHomeCategoryJob: Job? = null
    val detailContentListLiveDaa: MutableLiveData<MutableList<DetailContentListStateEntity<Any>>> =
            MutableLiveData()

    fun getDetailContentListData(tabId: String, categoryId: String, isForceRefresh: Boolean = false) {
        syncHomeCategoryJob?.let {
            it.cancel()
        }
        syncHomeCategoryJob = viewModelScope.launch(Dispatchers.IO) {
            val loadingList: MutableList<DetailContentListStateEntity<Any>> = mutableListOf()
            // postValue rather than setValue, because this block runs on an IO thread.
            detailContentListLiveDaa.postValue(loadingList.apply {
                this.add(DetailContentListStateEntity.DetailContentListLoading())
            })
            val result = contentListRepository.fetchContent(tabId, isForceRefresh)
            val headerResultList: MutableList<DetailContentListStateEntity<Any>> = mutableListOf()//用于更新UI
            when (result) {
                is GetContentListSuccessResultEntity -> {
                    val contentList = result.list
                    val headerResultEntity = contentList.find {
                        it.contentEntity.id == categoryId
                    }
                    if (headerResultEntity != null) {
                        headerResultList.add(DetailContentListHeaderResultEntity(headerResultEntity.contentEntity))
                        // A null childContent gives a header with no content rows.
                        headerResultEntity.childContent?.forEach {
                            headerResultList.add(DetailContentListContentResultEntity(it))
                        }
                        detailContentListLiveDaa.postValue(headerResultList)
                    }else{
                        headerResultList.add(DetailContentListErrorEntity("empty data"))
                    }
                }
                is GetContentListErrorResultEntity -> {
                    headerResultList.add(DetailContentListErrorEntity(result.error.toString()))
                }
                else -> {
                }
            }
            // Final post for every branch: with a match it posts the same list already posted
            // above, and in the else branch the list is empty.
            detailContentListLiveDaa.postValue(headerResultList)
        }
    }

}
