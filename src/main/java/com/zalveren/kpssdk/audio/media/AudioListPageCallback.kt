/*
 * Resumes a suspended coroutine with a BaseResultEntity built from a callback that reports either
 * an error string or a content list.
 */
package com.zalveren.kpssdk.audio.media

import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.network.BaseResultEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AudioListPageCallback(
    private val cont: Continuation<BaseResultEntity<List<KPSContentEntity>>>
) : Function2<
                    @ParameterName(name = "error") String?,
                    @ParameterName(name = "audioRoomList") List<KPSContentEntity>?,
                    Unit
            > {
    override fun invoke(error: String?, contentList: List<KPSContentEntity>?) {

        // An error takes priority over a list; any non-null list, even an empty one, is a 200
        // success; both null gives an exception result.
        when {
            error != null -> cont.resume(
                BaseResultEntity.ApiError(0, error)
            )
            contentList != null -> cont.resume(
                BaseResultEntity.ApiSuccess(200, contentList)
            )
            else -> cont.resume(
                BaseResultEntity.ApiException(0, Exception("api fail, not err msg"))
            )
        }
    }
}
