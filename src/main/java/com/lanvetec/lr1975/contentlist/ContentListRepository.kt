/*
 * Loads a content node's categories from the KPS SDK and caches them in memory by content id.
 * fetchContent checks the cache first, then fetches the node itself, then fetches each child in
 * turn. It keeps only children that have children of their own, wrapping each as a category that
 * holds those grandchildren. Callers get either a success carrying the list or an error carrying
 * the SDK's message.
 */
package com.lanvetec.lr1975.contentlist

import com.lanvetec.lr1975.KPSContentResulEntity
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.openKPSContent
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object ContentListRepository {

    /**
     * Written only at the end of a full fetch, so an error returns early and leaves any earlier
     * entry for that id in place.
     */
    private val hashMapListContentEntity = HashMap<String, MutableList<ContentListCategoryEntity>>()

    sealed class GteContentListResultEntity<T> {
        class GetContentListSuccessResultEntity(val list: List<ContentListCategoryEntity>) :
            GteContentListResultEntity<List<ContentListCategoryEntity>>()

        class GetContentListErrorResultEntity(val error: String?) :
            GteContentListResultEntity<Any>()
    }

    suspend fun fetchContent(
        id: String,
        isForceUpdate: Boolean = false
    ): GteContentListResultEntity<*> {
        // Serve the cached categories unless a refresh is forced
        if (hashMapListContentEntity.containsKey(id) &&
            hashMapListContentEntity[id].isNullOrEmpty().not() &&
            isForceUpdate.not()
        ) {
            // An id cached with an empty list is not served here, so empty results are fetched
            // again on every call.
            return GteContentListResultEntity.GetContentListSuccessResultEntity(
                hashMapListContentEntity[id]!!
            )
        }

        val homeContentResultEntity = suspendGetKPSContent(id)
        // Any non-null error message ends the fetch, even if content came back with it.
        homeContentResultEntity.errMsg?.let {
            return GteContentListResultEntity.GetContentListErrorResultEntity(it)
        }

        val categoryList: MutableList<ContentListCategoryEntity> = mutableListOf()
        // A node without children yields an empty success that is not cached.
        val children = homeContentResultEntity.children
            ?: return GteContentListResultEntity.GetContentListSuccessResultEntity(categoryList)
        children.forEach {
            // Children are fetched one after another, so n children cost n+1 SDK calls; a child's
            // error message is ignored and only its children decide whether it is kept.
            val childContentResultEntity = suspendGetKPSContent(it.id)
            if (childContentResultEntity.children.isNullOrEmpty().not()) {
                val itemEntity = ContentListCategoryEntity(it)
                itemEntity.childContent = childContentResultEntity.children
                categoryList.add(itemEntity)
            }
        }
        hashMapListContentEntity[id] = categoryList
        return GteContentListResultEntity.GetContentListSuccessResultEntity(categoryList)
    }

    /**
     * Turns the callback-based SDK call into a suspend function by resuming with all callback
     * arguments packed into one entity; the callback must fire exactly once, since resuming twice
     * throws.
     */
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
