package com.zalveren.kpssdk.ui.fragments

/**
 * 【必须】
 * 阅读模式占位用伪实现
 */
internal data class ArticleFitReadingData(
    override val aid: String,
    override val articleNum: Int,
    override val canSwitchReadingMode: Boolean
) : ArticlePagerDataItem
