/*
 * States the detail list can show: a loading marker, a header entity, a child content entity or an
 * error message; the view model emits lists of these, header first.
 */
package com.lanvetec.lr1975.detailcontentlist

import com.zalveren.kpssdk.core.models.KPSContentEntity

sealed class DetailContentListStateEntity<out T>{

    class DetailContentListLoading<Any>:DetailContentListStateEntity<Any>()

    class DetailContentListHeaderResultEntity(val detailContent: KPSContentEntity):DetailContentListStateEntity<KPSContentEntity>()

    class DetailContentListContentResultEntity(val detailContent: KPSContentEntity):DetailContentListStateEntity<KPSContentEntity>()

    class DetailContentListErrorEntity(val errorMsg:String):DetailContentListStateEntity<String>()

}
