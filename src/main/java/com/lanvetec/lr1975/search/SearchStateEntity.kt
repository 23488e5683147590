/*
 * Sealed set of search screen states; the view model publishes lists of these, pairing a header
 * with result items or holding a single loading, error, empty or history-default entry.
 */
package com.lanvetec.lr1975.search

import com.zalveren.kpssdk.core.models.KPSContentEntity

sealed class SearchStateEntity<out T> {
    class SearchLoadingEntity: SearchStateEntity<Nothing>()
    class SearchErrorResultEntity(val errorMsg: String) : SearchStateEntity<String>()
    class SearchEmptyResultEntity: SearchStateEntity<Nothing>()
    class SearchDefaultEntity(val history: List<String>): SearchStateEntity<List<String>>()
    class SearchResultEntity(val contentData: KPSContentEntity): SearchStateEntity<KPSContentEntity>()
    class SearchResultHeaderEntity: SearchStateEntity<Nothing>()
}
