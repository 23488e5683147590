/*
 * Collection content entity: adds optional info, resources and a flag for child ordering direction
 * to the shared KPSContentEntity fields.
 */
package com.zalveren.kpssdk.core.models

import org.json.JSONObject

/**
 * Unlike the article and audio entities, info may be null here.
 */
class KPSCollectionContentEntity (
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
  val info: JSONObject?,
  internal val resources: JSONObject,
  val orderChildrenIncreaseRight: Boolean
): KPSContentEntity(id, type, name, descriptions, customData, covers, kpsAuthor, parentNode, orderInParent, highlights)
