package com.zalveren.kpssdk.ui.fragments

/**
 * 【必须】
 * 作为ViewPager容器
 */
interface ArticlePagerDataItem {
    /**
     * Implemented by real pages, reading-mode placeholders and load-error fillers.
     */
    val aid: String
    val articleNum: Int // 章节序号
    val canSwitchReadingMode: Boolean // 是否可切换阅读模式
}
