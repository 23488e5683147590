/*
 * Feeds a Paging 3 list with a content item followed by its children, fetched page by page from
 * the KPS SDK's callback API. Each load turns the SDK callback into a suspend call through
 * suspendCoroutine. It passes the last child's order and id from the previous page as a cursor.
 * The first page, which has no cursor id, also carries the parent content itself. SDK error
 * messages and thrown exceptions both become LoadResult.Error.
 */
package com.lanvetec.lr1975.webcontentlist

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lanvetec.lr1975.KPSContentResulEntity
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.core.openKPSContent
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WebContentPagingSource(val contentId: String) :
    PagingSource<KPSPagingKeyEntity, KPSContentEntity>() {

    /**
     * Ignores the scroll position and always returns an empty cursor, so every refresh starts
     * again from the parent item.
     */
    override fun getRefreshKey(state: PagingState<KPSPagingKeyEntity, KPSContentEntity>): KPSPagingKeyEntity? {
        return KPSPagingKeyEntity(null, null)
    }

    override suspend fun load(params: LoadParams<KPSPagingKeyEntity>): LoadResult<KPSPagingKeyEntity, KPSContentEntity> {
        return try {
            val result = suspendGetKPSContent(
                params.key?.orderInParent,
                params.key?.id,
                contentId
            )

            if (result.errMsg != null) {
                LoadResult.Error(Throwable(result.errMsg))
            } else {
                val resultList = mutableListOf<KPSContentEntity>()
                // Starts with order 0 and an empty id; if no children arrive the id stays empty,
                // and the next-key check then treats the page as the last one.
                val nextPagingKey = KPSPagingKeyEntity(0, "")
                // A full page of children means more may follow
                var hasMore = false

                // 如果是首次请求，包含自身内容
                if (params.key?.id.isNullOrEmpty()) {
                    result.content?.let {
                        resultList.add(it)
                    }
                }

                result.children?.let {
                    if (it.isNotEmpty()) {
                        resultList.addAll(it)
                        // The last child becomes the cursor; for example, a last child with order
                        // 30 gives a next key of (30, that child's id).
                        nextPagingKey.id = it.lastOrNull()?.id ?: ""
                        nextPagingKey.orderInParent = it.lastOrNull()?.orderInParent ?: 0
                    }

                    // The page size is fixed at 15 here: 15 children keeps paging going, while 14
                    // stops it.
                    hasMore = it.size == 15
                }

                // Loading runs forward only, so the previous key is always null.
                LoadResult.Page(
                    resultList,
                    null,
                    if (!hasMore || nextPagingKey.id.isNullOrEmpty()) null else nextPagingKey
                )
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            // Returning an error instead of rethrowing lets the Paging UI show a failure state
            // rather than crashing the collector.
            LoadResult.Error(exception)
        }
    }

    private suspend fun suspendGetKPSContent(contentId: String): KPSContentResulEntity {
        return suspendCoroutine { continuation ->
            KPS.openKPSContent(
                contentId
            ) { orderInParent, errMsg, content, children, isEnd, user ->
                continuation.resume(
                    KPSContentResulEntity(
                        errMsg,
                        content,
                        children,
                        isEnd,
                        orderInParent,
                        user
                    )
                )
            }
        }
    }

    private suspend fun suspendGetKPSContent(
        orderInParent: Int?,
        lastContentId: String?,
        contentId: String
    ): KPSContentResulEntity {
        // Suspends until the SDK calls back, then resumes with the callback's values packed into a
        // result entity; the callback's fifth argument is not used.
        return suspendCoroutine { continuation ->
            KPS.openKPSContent(
                orderInParent,
                lastContentId,
                contentId
            ) { orderInParent2, errMsg, content, children, _, isEnd, user ->
                continuation.resume(
                    KPSContentResulEntity(
                        errMsg,
                        content,
                        children,
                        isEnd,
                        orderInParent2,
                        user
                    )
                )
            }
        }
    }
}
