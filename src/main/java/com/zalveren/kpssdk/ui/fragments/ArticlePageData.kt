package com.zalveren.kpssdk.ui.fragments

/**
 * 【必须】
 * 普通页面
 */
internal data class ArticlePageData(
    override val aid: String,
    override val articleNum: Int,
    override val canSwitchReadingMode: Boolean,
    val page: Int // 真实页码
) : ArticlePagerDataItem
