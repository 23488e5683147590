/*
 * Loads one content node and its children through KPS.openKPSContent and exposes the outcome as
 * liveState. The content id is restored from the SavedStateHandle, else taken from the
 * constructor, and written back so it is kept when the state is restored. Each load publishes an
 * empty state and resets viewPagerSelectingIdx to 0, then publishes the loaded state.
 */
package com.zalveren.kpssdk.ui.vms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.openKPSContent

class ContentListVM(private val state: SavedStateHandle, private val id: String) : ViewModel() {

    internal var contentId: String = ""
    var viewPagerSelectingIdx = 0

    private val curState = MutableLiveData<ContentListState>()
    private var isLoading = false
    val liveState: LiveData<ContentListState>
        get() = curState

    init {
        contentId = state.get(CONTENT_ID_KEY) ?: id
        state.set(CONTENT_ID_KEY, contentId)
        loadListImpl()
    }

    private fun loadListImpl() {
        // Allows one request at a time: a call while one is outstanding returns without effect,
        // and the callback clears the flag.
        synchronized(this) {
            if (isLoading) {
                return
            }
            isLoading = true
        }
        curState.value = ContentListState()
        viewPagerSelectingIdx = 0
        KPS.openKPSContent(contentId) { msg, displayErrMsg, content, children, increaseRightContent, _ ->
            curState.value = ContentListState(true, displayErrMsg, content, children, increaseRightContent)
            isLoading = false
        }
    }

    /**
     * Reloads only when nothing is loaded yet or forceReload is true.
     */
    internal fun loadList(forceReload: Boolean) {
        if (curState.value?.totalLoaded == true && !forceReload) {
            return
        }
        loadListImpl()
    }
}
