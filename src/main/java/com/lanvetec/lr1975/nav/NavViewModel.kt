/*
 * Turns a content id into one navigation state that the screen observes. processContentId passes
 * the id to KPS.openKPSContent. Each time the callback runs, it posts exactly one NavStateEntity
 * to navStateLiveData: an error state, an article state, an audio state, or a folder state that
 * holds the content followed by its children. postValue hands the value to the main thread, so
 * observers see only the last value posted before delivery.
 */
package com.lanvetec.lr1975.nav

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.openKPSContent
import com.zalveren.kpssdk.core.models.KPSContentEntity

class NavViewModel(
    val savedStateHandle: SavedStateHandle,
    val application: Application
) : ViewModel() {

    /**
     * Only this class writes the state; outside code gets the read-only navStateLiveData view.
     */
    private val _navStateLiveData = MutableLiveData<NavStateEntity<out Any>>()
    val navStateLiveData: LiveData<NavStateEntity<out Any>> get() = _navStateLiveData

    fun processContentId(contentId: String) {
        KPS.openKPSContent(contentId) { libId,
                                        errorMessage,
                                        kpsContentEntity,
                                        children,
                                        isNeedRefreshEntitlementCache,lib ->
            if (errorMessage != null || kpsContentEntity == null) {
                // An error message takes priority: nothing else in the callback is looked at once
                // it is non-null. A reply without content is an error too, so the screen hears of it.
                _navStateLiveData.postValue(
                    NavStateEntity.NavErrorStateEntity(
                        errorMessage ?: ""
                    )
                )
            } else {
                // Open Article, Audio or Folder
                if (kpsContentEntity != null) {
                    // The type strings are compared exactly, so any other type, including an
                    // unknown one, opens as a folder.
                    when(kpsContentEntity.type) {
                        "article" ->
                            _navStateLiveData.postValue(NavStateEntity.NavArticleStateEntity(kpsContentEntity))
                        "audio" ->
                            _navStateLiveData.postValue(NavStateEntity.NavAudioStateEntity(kpsContentEntity))
                        else -> {
                            // The folder list puts the folder itself first, then its children in
                            // the order received; null children give a one-item list.
                            val folderList = ArrayList<KPSContentEntity>()
                            folderList.add(kpsContentEntity)
                            if (children != null) {
                                folderList.addAll(children)
                            }
                            _navStateLiveData.postValue(NavStateEntity.NavFolderStateEntity(folderList))
                        }
                    }
                }
            }
        }
    }
}
