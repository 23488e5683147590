/*
 * Reads JSON fields without throwing when a key is missing or holds JSON null. The
 * WithDefaultValue helpers return an empty value (empty string, 0L, empty object or empty array),
 * and the WithoutDefaultValue helpers return null. A present value of the wrong type still throws
 * JSONException from the underlying getter.
 */
package com.zalveren.kpssdk.utils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun JSONObject.getStringWithDefaultValue(id: String): String {
    if (this.has(id) && !this.isNull(id)) {
        return this.getString(id)
    }
    return ""
}

@Throws(JSONException::class)
fun JSONObject.getStringWithoutDefaultValue(id: String): String? {
    if (this.has(id) && !this.isNull(id)) {
        return this.getString(id)
    }
    return null
}

@Throws(JSONException::class)
fun JSONObject.getLongWithDefaultValue(id: String): Long {
    if (this.has(id) && !this.isNull(id)) {
        return this.getLong(id)
    }
    return 0L
}

@Throws(JSONException::class)
fun JSONObject.getJSONObjectWithDefaultValue(id: String): JSONObject {
    if (this.has(id) && !this.isNull(id)) {
        return this.getJSONObject(id)
    }
    return JSONObject()
}

@Throws(JSONException::class)
fun JSONObject.getJSONObjectWithoutDefaultValue(id: String): JSONObject? {
    if (this.has(id) && !this.isNull(id)) {
        return this.getJSONObject(id)
    }
    return null
}

@Throws(JSONException::class)
fun JSONObject.getJSONArrayWithoutDefaultValue(id: String): JSONArray? {
    if (this.has(id) && !this.isNull(id)) {
        return this.getJSONArray(id)
    }
    return null
}

@Throws(JSONException::class)
fun JSONObject.getJSONArrayWithDefaultValue(id: String): JSONArray {
    if (this.has(id) && !this.isNull(id)) {
        return this.getJSONArray(id)
    }
    return JSONArray()
}
