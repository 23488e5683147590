/*
 * Audio content entity adding access checks and a stream URL to KPSContentEntity; hasAuth rereads
 * the global KPS session on each access.
 */
package com.zalveren.kpssdk.core.models

import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.isLoggedIn
import org.json.JSONObject

class KPSAudioContentEntity (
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
  val kpsAudioEntity: KPSAudio?,
  val free: Boolean,
  val flatOrder: Long? = null
): KPSContentEntity(id, type, name, descriptions, customData, covers, kpsAuthor, parentNode, orderInParent, highlights) {

  val hasAuth: Boolean
    get(){
      // Public content is always allowed, whatever the session state.
      return if(this.`public`){
        true
      }else if(this.free){
        KPS.isLoggedIn() && KPS.user != null && KPS.user?.status==1
      }else{
        // Otherwise a logged-in user with status 1 needs any entity permission whose name equals a
        // permissionName in KPS.userPermission; e.g. permissions [a, b] and user permission b
        // gives true.
        var left = false
        if(KPS.isLoggedIn() && KPS.user != null && KPS.user?.status==1){
          this.permissions.forEach {

            val tmp = KPS.userPermission?.firstOrNull {it1 -> it1.permissionName == it.name}
            if( tmp!= null){
              left = true
            }
          }
        }
        left
      }
    }

  internal val audioStreamUrl : String
    get(){
      // Empty when kpsAudioEntity or its url is null.
      return this.kpsAudioEntity?.url ?: ""
    }
}
