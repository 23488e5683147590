/*
 * Callbacks the adapter uses to report taps on issue info icons, article rows and the explore
 * hint.
 */
package com.lanvetec.lr1975.webcontentlist

import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity

interface WebContentListAdapterInterface {
    fun onInfoClicked(contentEntity: KPSContentEntity)
    fun onItemClicked(contentEntity: KPSArticleContentEntity)
    fun onExploreClicked()
}
