/*
 * Base class extended by the article, audio and collection entities; parentNode is its only
 * mutable field, so parent links can change after construction.
 */
package com.zalveren.kpssdk.core.models

import org.json.JSONObject

open class KPSContentEntity (
  val id : String,
  val type : String,
  val name : List<KPSContentName>,
  val descriptions : List<KPSContentDescription>,
  val customData : JSONObject?,
  val covers : java.util.ArrayList<KPSImage>,
  val kpsAuthor: List<KPSAuthors>,
  var parentNode : KPSContentEntity?,
  val orderInParent:Int,
  val searchHighlights: List<SearchHighlight>? = null
)
