/*
 * Adapts a callback-style list-page request to a coroutine by resuming the stored continuation
 * with a BaseResultEntity.
 */
package com.zalveren.kpssdk.audio

import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.network.BaseResultEntity
import kotlin.jvm.functions.Function2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AudioListPageCallback(private val cont: Continuation<BaseResultEntity<List<KPSContentEntity>>>) :
    Function2<String?, List<KPSContentEntity>?, Unit> {
    override fun invoke(errMsg: String?, contents: List<KPSContentEntity>?) {
        if (errMsg != null) {
            // An error message wins even if contents are also present, and is reported with code
            // 0.
            cont.resume(BaseResultEntity.ApiError(0, errMsg))
            return
        }
        if (contents != null) {
            cont.resume(BaseResultEntity.ApiSuccess(200, contents))
            return
        }
        // Reached only when both the message and the list are null; it resumes with code 0 and a
        // generic exception.
        cont.resume(BaseResultEntity.ApiException(0, Exception("api fail, not err msg")))
    }
}
