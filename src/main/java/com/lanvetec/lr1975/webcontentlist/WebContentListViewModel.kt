/*
 * Exposes a paged flow of content entities for the folder whose id is read from a string resource,
 * cached in viewModelScope, together with a single-live-event channel for list events. It also
 * holds a suspend wrapper around KPS content opening that gathers the callback's results into one
 * entity.
 */
package com.lanvetec.lr1975.webcontentlist

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lanvetec.lr1975.KPSContentResulEntity
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.SingleLiveEvent
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.openKPSContent
import com.zalveren.kpssdk.core.models.KPSContentEntity
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WebContentListViewModel(
    val savedStateHandle: SavedStateHandle,
    val application: Application
) : ViewModel() {

    /**
     * Turns the callback-based openKPSContent into a suspend call that resumes with the callback's
     * values, reordered with code placed after isSucceeded. A second callback call would make
     * resume throw IllegalStateException, and a missing callback leaves the caller suspended.
     */
    private suspend fun suspendGetKPSContent(contentId: String) = suspendCoroutine<KPSContentResulEntity> { cont ->
        KPS.openKPSContent(contentId) { code, openedContentId, contentEntity, contentList, isSucceeded, user ->
            cont.resume(KPSContentResulEntity(openedContentId, contentEntity, contentList, isSucceeded, code, user))
        }
    }

    val webContentListEventEntitySingleLiveEvent: SingleLiveEvent<WebContentListEventEntity<*>> = SingleLiveEvent()

    /**
     * Loads ten items per page with no placeholders. The factory builds a fresh source on each
     * invalidation, and cachedIn keeps loaded pages for new collectors while viewModelScope lives.
     */
    val webContentListDataFlow: Flow<PagingData<KPSContentEntity>> = Pager(
        config = PagingConfig(
            pageSize = 10,
            enablePlaceholders = false
        ),
        pagingSourceFactory = {
            WebContentPagingSource(application.resources.getString(R.string.web_content_folder_id))
        }
    ).flow.cachedIn(viewModelScope)


}
