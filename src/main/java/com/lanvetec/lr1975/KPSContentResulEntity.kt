/*
 * Holds the six values from the openKPSContent callback; ContentCategoryViewModel treats a
 * non-null errMsg as a failed load.
 */
package com.lanvetec.lr1975

import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.core.models.KPSUser

class KPSContentResulEntity(
    val errMsg: String?,
    val content: KPSContentEntity?,
    val children: List<KPSContentEntity>?,
    val orderChildrenIncreaseRight: Boolean,
    val code: Int,
    val puser: KPSUser?
)
