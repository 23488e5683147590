/*
 * Builds GET requests against the project's curation endpoints, parses the JSON reply into
 * entities and hands the result to the caller's callback. Both functions read KPS.mPid for the URL
 * and add their request to KPS.mRequestQueue, so both must be set before a call; the queue is
 * asserted non-null. Each reply takes the same path: a non-null "error" field ends with that
 * message, otherwise entries are parsed one by one and a list, possibly empty, is passed with a
 * null error.
 */
package com.zalveren.kpssdk.curation.repository

import com.android.volley.Request
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.core.models.parserContentNode
import com.zalveren.kpssdk.curation.CurationEntity
import com.zalveren.kpssdk.utils.CookieJsonObjectRequest
import com.zalveren.kpssdk.utils.CrashReport
import com.zalveren.kpssdk.utils.getLongWithDefaultValue
import com.zalveren.kpssdk.utils.getStringWithDefaultValue
import com.zalveren.kpssdk.utils.parseVolleyErrorMessage

import org.json.JSONException

/**
 * Curation repository
 */

/**
 * Get curation list implement
 */
fun getKssCurationImplement(callback: (error: String?, List<CurationEntity>?) -> Unit) {

    val kssCurationsUrl = "https://kps.api.example/api/v1/projects/${KPS.mPid}/curations"

    val request = CookieJsonObjectRequest(Request.Method.GET,kssCurationsUrl,null,
        {response ->
            try {
                //Check error message
                if(!response.isNull("error")){
                    // Reached when "error" is present and not null; the return skips list parsing
                    // so the callback fires only once.
                    val error = response.getString("error")
                    callback(error,null)
                    return@CookieJsonObjectRequest
                }

                var curations = ArrayList<CurationEntity>()
                // A missing or null "curations" field is not treated as an error: the callback
                // still gets an empty list.
                if(response.has("curations") && !response.isNull("curations")){
                    val array = response.getJSONArray("curations")
                    val count = array.length()
                    for (i in 0 until count){
                        // Each entry has its own try, so one malformed element is logged and
                        // skipped while the rest are kept; for example, three entries whose second
                        // is not an object yield a list of two.
                        try {
                            val jsonObject = array.getJSONObject(i)
                            val id = jsonObject.getStringWithDefaultValue("id")
                            val name = jsonObject.getStringWithDefaultValue("name")
                            val description = jsonObject.getStringWithDefaultValue("description")
                            val layout = jsonObject.getStringWithDefaultValue("layout")
                            val orderInParent = jsonObject.getLongWithDefaultValue("orderInParent")
                            curations.add(CurationEntity(id,name,description,layout,orderInParent))
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                }
                callback(null,curations)
            }
            catch (e:Exception){
                // Both branches pass the message on; only exceptions other than JSONException are
                // also sent to CrashReport.
                if (e is JSONException) {
                    callback(e.message,null)
                } else {
                    callback(e.message,null)
                    CrashReport.reportException(e)
                }
            }
        },
        { error ->
            try {
                // Network and HTTP failures arrive here; an exception thrown by the callback
                // itself is reported rather than rethrown.
                callback(parseVolleyErrorMessage(error),null)
            }
            catch (e:Exception){
                CrashReport.reportException(e)
            }
        })
    // Volley runs the request asynchronously, so this function returns before either callback
    // fires.
    KPS.mRequestQueue!!.add(request)
}

/**
 * Get curation items implement
 */
fun getCurationItemImplement(id:String,callback: (error: String?, List<KPSContentEntity>?) -> Unit){
    // Same flow as the list call, with the curation id appended to the path and entries read from
    // "content".
    val kssCurationItemsUrl = "https://kps.api.example/api/v1/projects/${KPS.mPid}/curations/${id}"

    val request = CookieJsonObjectRequest(Request.Method.GET,kssCurationItemsUrl,null,
        {response ->
            try {
                //Check error message
                if(!response.isNull("error")){
                    val error = response.getString("error")
                    callback(error,null)
                    return@CookieJsonObjectRequest
                }

                var curations = ArrayList<KPSContentEntity>()
                if(response.has("content") && !response.isNull("content")){
                    val array = response.getJSONArray("content")
                    val count = array.length()
                    for (i in 0 until count){
                        try {
                            val jsonObject = array.getJSONObject(i)
                            // Entries for which parserContentNode returns null are dropped without
                            // logging; only thrown exceptions are printed.
                            val parserModel = parserContentNode(jsonObject,null)
                            if(parserModel!=null){
                                curations.add(parserModel)
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                }
                callback(null,curations)
            }
            catch (e:Exception){
                if (e is JSONException) {
                    callback(e.message,null)
                } else {
                    callback(e.message,null)
                    CrashReport.reportException(e)
                }
            }
        },
        { error ->
            try {
                callback(parseVolleyErrorMessage(error),null)
            }
            catch (e:Exception){
                CrashReport.reportException(e)
            }
        })
    KPS.mRequestQueue!!.add(request)
}
