package com.zalveren.kpssdk.ui.fragments

/**
 * 【必须】
 * 章节载入失败填充用伪实现
 */
internal data class ArticleErrData(
    override val aid: String,
    override val articleNum: Int,
    override val canSwitchReadingMode: Boolean,
    val errMsg: String
) : ArticlePagerDataItem
