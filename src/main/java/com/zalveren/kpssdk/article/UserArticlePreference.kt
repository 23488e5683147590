/*
 * Holds an immutable snapshot of a user's article reading settings.
 */
package com.zalveren.kpssdk.article

data class UserArticlePreference(
    // 是否需要显示“适读模式”入口
    val defaultShowFitReadMode: Boolean,
    // 默认的适读模式文字大小（作为文档模式文字大小的比例）
    val defaultReadModeTextSizeRatio: Float,
)
