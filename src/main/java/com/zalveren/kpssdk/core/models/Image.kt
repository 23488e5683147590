/*
 * Builds a KPSImage from JSON; a missing or mistyped key makes the org.json getters throw
 * JSONException.
 */
package com.zalveren.kpssdk.core.models

import org.json.JSONObject

fun generateImage(imageJsonObj: JSONObject): KPSImage{
  val height = imageJsonObj.getInt("height")
  val width= imageJsonObj.getInt("width")
  val type = imageJsonObj.getString("type")
  val urls= imageJsonObj.getJSONObject("urls")
  val webpUrls= imageJsonObj.getJSONObject("webpUrls")
  val thumbnailsList = arrayListOf<Int>()
  val thumbnailsArr = imageJsonObj.getJSONArray("thumbnails")
  for(i in 0 until thumbnailsArr.length()){
    thumbnailsList.add(thumbnailsArr.getInt(i))
  }
  // Ascending sort, so thumbnails [320, 80, 160] are stored as [80, 160, 320].
  thumbnailsList.sort()
  return  KPSImage(width,height, thumbnailsList,type,urls,webpUrls)

}
