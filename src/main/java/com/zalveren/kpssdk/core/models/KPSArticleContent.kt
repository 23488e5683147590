/*
 * Holds an article's optional PDF layout and optional fit-reading JSON.
 */
package com.zalveren.kpssdk.core.models

import org.json.JSONObject

data class KPSArticleContent (
  val pdf : KPSArticleContentPdf?,
  val fitReading: JSONObject?
)
