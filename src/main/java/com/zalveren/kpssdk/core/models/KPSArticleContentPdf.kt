/*
 * Article PDF settings: start page, page-order direction and per-page HTML JSON.
 */
package com.zalveren.kpssdk.core.models

import org.json.JSONObject

data class KPSArticleContentPdf (
  val startPage: Int,
  val overPageIncreaseRight: Boolean,
  val htmlPageContents: List<JSONObject>
)
