/*
 * Click callback for a content item, implemented by the fragment and handed to its adapter.
 */
package com.lanvetec.lr1975.detailcontentlist

import com.zalveren.kpssdk.core.models.KPSContentEntity

interface DetailContentListInterface {
    fun onContentClicked(content: KPSContentEntity)
}
