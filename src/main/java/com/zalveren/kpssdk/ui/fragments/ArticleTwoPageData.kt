/*
 * Data item for the article pager holding two optional aid/page pairs, a start page and the
 * increaseRight flag.
 */
package com.zalveren.kpssdk.ui.fragments

data class ArticleTwoPageData(
    override val aid: String,
    val aid0: String?,
    val aid1: String?,
    override val articleNum: Int,
    override val canSwitchReadingMode: Boolean,
    val page0: Int?,
    val page1: Int?,
    val articleStartPage: Int,
    val increaseRight: Boolean,
) : ArticlePagerDataItem {
}
