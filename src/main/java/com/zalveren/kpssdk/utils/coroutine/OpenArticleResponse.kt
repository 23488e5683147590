/*
 * Holds one opened article together with its status code, an optional error message and an
 * optional user.
 */
package com.zalveren.kpssdk.utils.coroutine

import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.core.models.KPSUser

data class OpenArticleResponse(
    val errMsg: String?,
    val article: KPSArticleContentEntity,
    val code: Int,
    val puser: KPSUser?
)
