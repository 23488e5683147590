/*
 * Loads one content node for an audio screen through KPS.openKPSContent and publishes each result
 * on curState. The id comes from the SavedStateHandle under CONTENT_ID, else from the constructor,
 * and loading starts at construction. Each load first publishes an empty ContentListState, then a
 * loaded one with the node, its included items, increaseRight and a sorted sibling list.
 */
package com.zalveren.kpssdk.ui.vms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.openKPSContent

class AudioContentVM(
    private val saveStateHandle: SavedStateHandle,
    val id: String
) : ViewModel() {

    var contentId: String = ""

    private val _curState = MutableLiveData<ContentListState>()

    val curState: LiveData<ContentListState>
        get() = _curState

    private var isLoading = false

    init {
        contentId = saveStateHandle[CONTENT_ID] ?: id
        loadListImpl()
    }

    internal fun setContentId(newContentId: String) {
        saveStateHandle[CONTENT_ID] = newContentId
        contentId = newContentId
        // Cleared so the guard in loadListImpl admits the new request even while one for the old
        // id is still pending.
        isLoading = false
        _curState.value = ContentListState()
        loadListImpl()
    }

    private fun loadListImpl() {
        // Captured before the request so the callback can compare it by reference with the id
        // current when the result arrives.
        val curContentId = contentId
        synchronized(this) {
            if (isLoading) {
                return
            }
            isLoading = true
        }
        _curState.value = ContentListState()
        KPS.openKPSContent(contentId) { msg, displayErrMsg, content, includedButNoIncreaseRightContent, siblingContent, increaseRight, _ ->
            // Drop results that belong to a content id which has since been replaced
            if (contentId === curContentId) {
                _curState.value = ContentListState(
                    true,
                    displayErrMsg,
                    content,
                    includedButNoIncreaseRightContent,
                    increaseRight,
                    // the siblings leave the node itself out: next and previous walk the whole list
                    siblingContent?.plus(listOfNotNull(content))?.sortedBy { it.orderInParent }
                )
            }
            // Cleared whether or not the result was published.
            isLoading = false
        }
    }

    internal fun loadList(forceReload: Boolean) {
        // For example, once a result is loaded, loadList(false) returns at once, while
        // loadList(true) starts a new request.
        if (curState.value?.totalLoaded == true && !forceReload) {
            return
        }
        loadListImpl()
    }
}
