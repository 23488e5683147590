/*
 * Holds an audio track's data; only url is mutable, the rest are fixed at construction.
 */
package com.zalveren.kpssdk.core.models

import org.json.JSONArray
import org.json.JSONObject

class KPSAudio(
  internal val id: String?,
  internal val type: String,
  internal var url : String?,
  val duration: Long,
  val sentences: JSONArray?,
  internal val textSegment: JSONArray,
  internal val languages: JSONObject,
  val lyrics: List<KPSLyrics>,
  val audioLanguage: String
)
