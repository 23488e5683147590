/*
 * Turns the callback-based KPS.openKPSContent into a suspend function that returns an
 * OpenArticleResponse or throws.
 */
package com.zalveren.kpssdk.utils.coroutine

import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.core.models.KPSUser
import com.zalveren.kpssdk.core.openKPSContent
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun suspendOpenArticle(articleId: String): OpenArticleResponse =
    suspendCoroutine {
        // Only code, errMsg, content and puser are used; detail and isRefresh are ignored.
        KPS.openKPSContent(articleId) { code: Int, errMsg: String?, content: KPSContentEntity?, detail: List<KPSContentEntity>?, isRefresh: Boolean, puser: KPSUser? ->
            if (content !is KPSArticleContentEntity) {
                // Null content also fails here, since null is not a KPSArticleContentEntity.
                it.resumeWithException(Exception("open article not article"))
                return@openKPSContent
            }
            // The smart cast makes content non-null for the response.
            it.resume(OpenArticleResponse(errMsg, content, code, puser))
        }
    }
