/*
 * What an article viewer opens with: folder, content, index (-1 by default) and optional preload
 * data.
 */
package com.lanvetec.lr1975.article

import com.zalveren.kpssdk.ui.fragments.PreloadArticleData

data class InitArticleViewerEntity(val folderId: String, val contentId: String, val index: Int = -1, val preLoadData: PreloadArticleData?)
