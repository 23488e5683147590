/*
 * Content entity for articles: passes the shared fields to KPSContentEntity and adds info,
 * resources, permissions, public and free flags, and the optional article content.
 */
package com.zalveren.kpssdk.core.models

import org.json.JSONObject

/**
 * The highlights argument becomes the base class's searchHighlights property.
 */
class KPSArticleContentEntity (
  id:String,
  type:String,
  name : List<KPSContentName>,
  descriptions : List<KPSContentDescription>,
  customData : JSONObject?,
  covers : java.util.ArrayList<KPSImage>,
  kpsAuthor: List<KPSAuthors>,
  parentNode : KPSContentEntity?,
  orderInParent:Int,
  highlights: List<SearchHighlight>?,
  val info: JSONObject,
  internal val resources: JSONObject,
  val permissions: List<KPSContentPermission>,
  val `public` : Boolean,
  val articleContent: KPSArticleContent?,
  val free: Boolean
): KPSContentEntity(id, type, name, descriptions, customData, covers, kpsAuthor, parentNode, orderInParent, highlights)
