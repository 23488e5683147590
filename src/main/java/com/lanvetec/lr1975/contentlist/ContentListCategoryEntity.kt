/*
 * Pairs a content entity with its child contents, which stay null until set.
 */
package com.lanvetec.lr1975.contentlist

import com.zalveren.kpssdk.core.models.KPSContentEntity

class ContentListCategoryEntity(val contentEntity: KPSContentEntity) {

    var childContent: List<KPSContentEntity>? = null
}
