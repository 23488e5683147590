/*
 * Sends the content, children, leaves and search requests of project mPid as
 * CookieJsonObjectRequests on mRequestQueue, and turns each JSON reply into KPSContentEntity nodes
 * through parserContentNode. The three openKPSContent overloads meet in openKPSContentImplement.
 * The id form gets the node with its parent, children and siblings via deliverContentReply, and
 * the cursor form gets a page of children with an isEnd flag. Leaves and search parse their own
 * reply shapes. Exceptions other than JSON errors go only to CrashReport, and then the callback is
 * not called.
 */
package com.zalveren.kpssdk.core

import com.android.volley.Request
import com.android.volley.VolleyError
import com.zalveren.kpssdk.core.models.KPSCollectionContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.core.models.KPSUser
import com.zalveren.kpssdk.core.models.parserContentNode
import com.zalveren.kpssdk.network.BaseResultEntity
import com.zalveren.kpssdk.utils.CookieJsonObjectRequest
import com.zalveren.kpssdk.utils.CrashReport
import com.zalveren.kpssdk.utils.parseVolleyErrorMessage
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Page size of the paged children and of the audio leaves: a shorter page is the last one.
 */
private const val KPS_CONTENT_PAGE_LIMIT = 15

/**
 * Every contents URL of the current project starts here; callers append a node id and, for pages,
 * a suffix.
 */
private fun contentsUrl(kps: KPS) = "https://kps.api.example/api/v1/projects/${kps.mPid}/contents/"

/**
 * Opens a content node.
 * callback code is the HTTP status (0 when no response came), errMsg null on success, content the
 * node (parentNode set), children its ordered children, orderChildrenIncreaseRight the reading
 * direction, puser the server's view of the session (null when it holds none).
 * A locked article or audio (401 login, 402 VIP, 403 email not verified) still gives the node
 * without its payload, and no errMsg: the code tells the lock.
 */
fun KPS.openKPSContent(
    contentId: String?,
    callback: (code: Int, errMsg: String?, content: KPSContentEntity?, children: List<KPSContentEntity>?, orderChildrenIncreaseRight: Boolean, puser: KPSUser?) -> Unit
) {
    // Forwards to the overload below and drops the siblings it passes.
    openKPSContent(contentId) { code, errMsg, content, children, _, increaseRight, puser ->
        callback(code, errMsg, content, children, increaseRight, puser)
    }
}

/**
 * Same as above, with siblings: the other children of the node's parent.
 */
fun KPS.openKPSContent(
    contentId: String?,
    callback: (code: Int, errMsg: String?, content: KPSContentEntity?, children: List<KPSContentEntity>?, siblings: List<KPSContentEntity>?, orderChildrenIncreaseRight: Boolean, puser: KPSUser?) -> Unit
) {
    try {
        if (mPid == "") {
            CrashReport.myThrow("KPS project not init")
        }
        // false selects the deliverContentReply parse, so the sixth value reaching the callback is
        // the reading direction.
        openKPSContentImplement(this, contentsUrl(this) + contentId, false, callback)
    } catch (e: Exception) {
        CrashReport.reportException(e)
    }
}

/**
 * Paged children: up to 15 after the (orderInParent, lastContentId) cursor. With no cursor the
 * first page, which also holds the node itself as content. The sixth callback value is isEnd, the
 * siblings are null.
 */
fun KPS.openKPSContent(
    orderInParent: Int?,
    lastContentId: String?,
    contentId: String?,
    callback: (code: Int, errMsg: String?, content: KPSContentEntity?, children: List<KPSContentEntity>?, siblings: List<KPSContentEntity>?, isEnd: Boolean, puser: KPSUser?) -> Unit
) {
    try {
        if (mPid == "") {
            CrashReport.myThrow("KPS project not init")
        }
        // Example: contentId c1, orderInParent 3 and lastContentId "a b" give
        // c1/children?limit=15&orderInParent=3&lastId=a+b, with URLEncoder writing the space as +.
        // A null orderInParent, or a null or empty lastContentId, leaves that parameter out.
        var url = contentsUrl(this) + contentId + "/children?limit=" + KPS_CONTENT_PAGE_LIMIT
        if (orderInParent != null) {
            url += "&orderInParent=$orderInParent"
        }
        if (!lastContentId.isNullOrEmpty()) {
            url += "&lastId=" + URLEncoder.encode(lastContentId, "UTF-8")
        }
        openKPSContentImplement(this, url, true, callback)
    } catch (e: Exception) {
        CrashReport.reportException(e)
    }
}

private fun openKPSContentImplement(
    kps: KPS,
    url: String,
    isPaged: Boolean,
    callback: (Int, String?, KPSContentEntity?, List<KPSContentEntity>?, List<KPSContentEntity>?, Boolean, KPSUser?) -> Unit
) {
    val request = CookieJsonObjectRequest(Request.Method.GET, url, null,
        { response ->
            try {
                // A non-null error field is an application error even with HTTP 200. The callback
                // gets 200, the message, no nodes, true in the sixth slot and any puser.
                if (!response.isNull("error")) {
                    callback(200, response.getString("error"), null, null, null, true, parsePUser(response))
                    return@CookieJsonObjectRequest
                }
                if (isPaged) {
                    // Children are parsed with content as their parent, so on a page without
                    // content their parent is null.
                    val content = if (response.isNull("content")) null
                    else parserContentNode(response.getJSONObject("content"), null)
                    val children = parseContentArray(response.optJSONArray("children"), content)
                    // A reply without isEnd counts as the last page.
                    callback(200, null, content, children, null, response.optBoolean("isEnd", true), parsePUser(response))
                } else {
                    deliverContentReply(200, null, response, callback)
                }
            } catch (e: Exception) {
                // JSON errors are server-shape problems and only go to the callback.
                if (e is JSONException) {
                    // Code stays 200 and puser null, since the reply could not be read.
                    callback(200, "kps api response json error: " + e.message, null, null, null, true, null)
                } else {
                    CrashReport.reportException(e)
                }
            }
        },
        { error ->
            try {
                // 0 when Volley got no response at all, as on a timeout or with no connection.
                val code = error.networkResponse?.statusCode ?: 0
                val errMsg = parseVolleyErrorMessage(error)
                // A locked node's error body carries the node's metadata: hand it on, the code telling the lock.
                val body = errorBody(error)
                // Paged requests never unlock this way. Example: a 402 whose body holds content
                // gives code 402, no errMsg and the full node. A 500 with a non-JSON body gives
                // 500, the message and a null puser.
                if (body != null && !isPaged && !body.isNull("content")) {
                    deliverContentReply(code, null, body, callback)
                } else {
                    callback(code, errMsg, null, null, null, true, body?.let { parsePUser(it) })
                }
            } catch (e: Exception) {
                CrashReport.reportException(e)
            }
        })
    // The !! throws if mRequestQueue is unset, and the calling overload's catch reports it.
    kps.mRequestQueue!!.add(request)
}

/**
 * A contents/{id} reply: the parent first, so that content and siblings point at it, and the
 * children point at content.
 */
private fun deliverContentReply(
    code: Int,
    errMsg: String?,
    reply: JSONObject,
    callback: (Int, String?, KPSContentEntity?, List<KPSContentEntity>?, List<KPSContentEntity>?, Boolean, KPSUser?) -> Unit
) {
    // The parent is parsed without a parent of its own, so the chain stops one level up.
    val parent = if (reply.isNull("parent")) null else parserContentNode(reply.getJSONObject("parent"), null)
    // A reply without content throws JSONException here, which the success handler turns into the
    // json error callback.
    val content = parserContentNode(reply.getJSONObject("content"), parent)
    val children = parseContentArray(reply.optJSONArray("children"), content)
    val siblings = parseContentArray(reply.optJSONArray("siblings"), parent)
    // Example: an article under a collection whose orderChildrenIncreaseRight is false gives
    // false. When neither node is a collection the direction is true.
    val increaseRight = (content as? KPSCollectionContentEntity ?: parent as? KPSCollectionContentEntity)
        ?.orderChildrenIncreaseRight ?: true
    callback(code, errMsg, content, children, siblings, increaseRight, parsePUser(reply))
}

/**
 * Entries the parser returns null for are dropped.
 */
private fun parseContentArray(array: JSONArray?, parentNode: KPSContentEntity?): List<KPSContentEntity> {
    // A null or absent array gives an empty list, so children and siblings are never null after a
    // successful parse. A non-object entry throws JSONException.
    val contents = ArrayList<KPSContentEntity>()
    if (array != null) {
        for (i in 0 until array.length()) {
            parserContentNode(array.getJSONObject(i), parentNode)?.let { contents.add(it) }
        }
    }
    return contents
}

private fun parsePUser(reply: JSONObject): KPSUser? {
    // An absent or JSON-null puser gives null. A puser without puid or status throws
    // JSONException.
    if (reply.isNull("puser")) return null
    val puser = reply.getJSONObject("puser")
    return KPSUser(puser.getString("puid"), puser.getInt("status"))
}

private fun errorBody(error: VolleyError): JSONObject? =
    try {
        // networkResponse is null when no response came. That NullPointerException, like a body
        // that is not a JSON object, is caught and gives null.
        JSONObject(String(error.networkResponse.data, Charsets.UTF_8))
    } catch (e: Exception) {
        null
    }

/**
 * The audio leaves under leafNode's folder (under leafNode itself when it is a folder), in
 * flatOrder order, 15 a page after the (flatOrder, startId) cursor; empty strings give the first
 * page. Each leaf's parentNode is its own folder. reserved is not sent to the server.
 */
fun KPS.openKPSContentWithSubtree(
    leafNode: String,
    flatOrder: String,
    startId: String,
    reserved: Boolean,
    callback: (puser: KPSUser?, result: BaseResultEntity<List<KPSContentEntity>>) -> Unit
) {
    try {
        if (mPid == "") {
            CrashReport.myThrow("KPS project not init")
        }
        // Example: leafNode f1 with cursor 3.2 and a1 gives
        // f1/leaves?limit=15&flatOrder=3.2&lastId=a1. An empty string leaves its parameter out.
        var url = contentsUrl(this) + leafNode + "/leaves?limit=" + KPS_CONTENT_PAGE_LIMIT
        if (flatOrder.isNotEmpty()) {
            url += "&flatOrder=" + URLEncoder.encode(flatOrder, "UTF-8")
        }
        if (startId.isNotEmpty()) {
            url += "&lastId=" + URLEncoder.encode(startId, "UTF-8")
        }
        val request = CookieJsonObjectRequest(Request.Method.GET, url, null,
            { response ->
                try {
                    if (!response.isNull("error")) {
                        callback(parsePUser(response), BaseResultEntity.ApiError(200, response.getString("error")))
                        return@CookieJsonObjectRequest
                    }
                    val leaves = ArrayList<KPSContentEntity>()
                    // contents is required, unlike children above. A reply without it, or an item
                    // without content, ends as ApiException.
                    val array = response.getJSONArray("contents")
                    for (i in 0 until array.length()) {
                        val item = array.getJSONObject(i)
                        // Each leaf comes with its own parent, so one page can span several
                        // folders.
                        val parent = if (item.isNull("parent")) null
                        else parserContentNode(item.getJSONObject("parent"), null)
                        parserContentNode(item.getJSONObject("content"), parent)?.let { leaves.add(it) }
                    }
                    callback(parsePUser(response), BaseResultEntity.ApiSuccess(200, leaves))
                } catch (e: Exception) {
                    if (e is JSONException) {
                        // puser is null here because the reply could not be read.
                        callback(null, BaseResultEntity.ApiException(200, e))
                    } else {
                        CrashReport.reportException(e)
                    }
                }
            },
            { error ->
                try {
                    val code = error.networkResponse?.statusCode ?: 0
                    // The status code, or 0 without a response, goes into ApiError with Volley's
                    // message. puser comes from a JSON error body if there is one.
                    callback(errorBody(error)?.let { parsePUser(it) },
                        BaseResultEntity.ApiError(code, parseVolleyErrorMessage(error)))
                } catch (e: Exception) {
                    CrashReport.reportException(e)
                }
            })
        mRequestQueue!!.add(request)
    } catch (e: Exception) {
        CrashReport.reportException(e)
    }
}

/**
 * Contents whose name, description or text hold every word of key, best match first; each carries
 * its searchHighlights.
 */
fun KPS.searchContent(key: String, callback: (error: String?, contents: List<KPSContentEntity>?) -> Unit) {
    try {
        if (mPid == "") {
            CrashReport.myThrow("KPS project not init")
        }
        val url = "https://kps.api.example/api/v1/projects/$mPid/search?q=" + URLEncoder.encode(key, "UTF-8")
        val request = CookieJsonObjectRequest(Request.Method.GET, url, null,
            { response ->
                try {
                    if (!response.isNull("error")) {
                        // The error reply's puser is not passed on, since this callback has no
                        // slot for it.
                        callback(response.getString("error"), null)
                        return@CookieJsonObjectRequest
                    }
                    // Results are parsed without a parent node.
                    callback(null, parseContentArray(response.optJSONArray("contents"), null))
                } catch (e: Exception) {
                    if (e is JSONException) {
                        // Unlike the other calls, the JSON error message is passed without a
                        // prefix.
                        callback(e.message, null)
                    } else {
                        CrashReport.reportException(e)
                    }
                }
            },
            { error ->
                try {
                    // Only the message reaches the caller: no status code and no puser.
                    callback(parseVolleyErrorMessage(error), null)
                } catch (e: Exception) {
                    CrashReport.reportException(e)
                }
            })
        mRequestQueue!!.add(request)
    } catch (e: Exception) {
        CrashReport.reportException(e)
    }
}
