/*
 * Sends a content node to one of three entity builders based on its type. It also holds shared
 * helpers for localized names, descriptions, search highlights and permissions, which the article
 * and audio builders use too. Audio and article nodes have their own builders, and every other
 * type, including "folder", becomes a collection. Builders take parentNode so a caller can link a
 * child to a parent that is already built; none of the builders shown here walk into child nodes
 * themselves.
 */
package com.zalveren.kpssdk.core.models

import com.zalveren.kpssdk.utils.getJSONObjectWithDefaultValue
import org.json.JSONArray
import org.json.JSONObject

const val KPS_CONTENT_TYPE_ARTICLE = "article"
const val KPS_CONTENT_TYPE_AUDIO = "audio"
const val KPS_CONTENT_TYPE_FOLDER = "folder"

/**
 * Returns null only when the node has no type key.
 */
fun parserContentNode(contentNode: JSONObject, parentNode: KPSContentEntity?): KPSContentEntity? {
    if (contentNode.has("type")) {
        val type = contentNode.getString("type")
        if (type == KPS_CONTENT_TYPE_AUDIO) {
            return generateAudioContentEntity(contentNode, parentNode)
        } else if (type == KPS_CONTENT_TYPE_ARTICLE) {
            return generateKPSArticleEntity(contentNode, parentNode)
        } else {
            // Any unknown type string ends up here as a collection.
            return generateKPSCollectionContentEntity(contentNode, parentNode)
        }
    }
    return null
}

fun generateKPSCollectionContentEntity(
    contentJsonObject: JSONObject,
    parentNode: KPSContentEntity?): KPSContentEntity {

    val id = contentJsonObject.getString("id")
    val type = contentJsonObject.getString("type")
    val nameJsonObject = contentJsonObject.getJSONObject("name")
    val names = generateKPSContentName(nameJsonObject)
    val descriptionJsonObject = contentJsonObject.getJSONObject("description")
    val descriptions = generateKPSContentDescription(descriptionJsonObject)
    var customData: JSONObject? = null
    if (!contentJsonObject.isNull("customData")) {
        customData = contentJsonObject.getJSONObject("customData")
    }
    val images = arrayListOf<KPSImage>()
    val orderInParent = contentJsonObject.getInt("orderInParent")
    // Unlike the article and audio builders, info is optional here. Without it, authors is an
    // empty list, but an info object that lacks authors still throws.
    var info: JSONObject? = null
    if (!contentJsonObject.isNull("info")) {
        info = contentJsonObject.getJSONObject("info")
    }
    val authors = generateKPSAuthors(info?.getJSONObject("authors"))

    val resources = contentJsonObject.getJSONObject("resources")
    // parser covers
    val coverList = contentJsonObject.getJSONObject("covers").getJSONArray("list")
    val coverCount = coverList.length()
    for (i in 0 until coverCount) {
        val resKey = coverList.getString(i)
        if (resources.has(resKey)) {
            val resource = resources.getJSONObject(resKey)
            images.add(generateImage(resource))
        }
    }

    // Children are ordered increasing-right unless the content object sets the flag explicitly.
    var orderChildrenIncreaseRight = true
    if (contentJsonObject.has("content")) {
        val contentObject = contentJsonObject.getJSONObjectWithDefaultValue("content")
        if (contentObject.has("orderChildrenIncreaseRight")) {
            orderChildrenIncreaseRight = contentObject.getBoolean("orderChildrenIncreaseRight")
        }
    }

    var searchHighlights: List<SearchHighlight>? = null
    if (contentJsonObject.has("searchHighlights")) {
        val searchHighlightArray = contentJsonObject.getJSONArray("searchHighlights")
        searchHighlights = generateSearchHighlight(searchHighlightArray)
    }
    return KPSCollectionContentEntity(
        id,
        type,
        names,
        descriptions,
        customData,
        images,
        authors,
        parentNode,
        orderInParent,
        searchHighlights,
        info,
        resources,
        orderChildrenIncreaseRight
    )
}

/**
 * Follows the same steps as the article builder, but parses the body with generateKPSAudioContent
 * and also requires a flatOrder value.
 */
fun generateAudioContentEntity(
    contentJsonObject: JSONObject,
    parentNode: KPSContentEntity?): KPSContentEntity {

    val id = contentJsonObject.getString("id")
    val type = contentJsonObject.getString("type")
    val nameJsonObject = contentJsonObject.getJSONObject("name")
    val names = generateKPSContentName(nameJsonObject)
    val descriptionJsonObject = contentJsonObject.getJSONObject("description")
    val descriptions = generateKPSContentDescription(descriptionJsonObject)
    var customData: JSONObject? = null
    if (!contentJsonObject.isNull("customData")) {
        customData = contentJsonObject.getJSONObject("customData")
    }
    val images = arrayListOf<KPSImage>()
    val orderInParent = contentJsonObject.getInt("orderInParent")
    val info = contentJsonObject.getJSONObject("info")
    val authors = generateKPSAuthors(info.getJSONObject("authors"))
    val resources = contentJsonObject.getJSONObject("resources")
    // parser covers
    val coverList = contentJsonObject.getJSONObject("covers").getJSONArray("list")
    val coverCount = coverList.length()
    for (i in 0 until coverCount) {
        val resKey = coverList.getString(i)
        if (resources.has(resKey)) {
            val resource = resources.getJSONObject(resKey)
            images.add(generateImage(resource))
        }
    }

    var permissions: List<KPSContentPermission>
    if (contentJsonObject.has("permissions") && !contentJsonObject.isNull("permissions")) {
        permissions = generateKPSPermissions(contentJsonObject.getJSONObject("permissions"))
    } else {
        permissions = generateKPSPermissions(null)
    }

    var public = false
    if (contentJsonObject.has("public")) {
        public = contentJsonObject.getBoolean("public")
    }
    var free = false
    if (contentJsonObject.has("free")) {
        free = contentJsonObject.getBoolean("free")
    }

    var contentObject = contentJsonObject.getJSONObject("content")
    // audio is null when the content cannot be parsed, and the entity is still returned.
    val audio = generateKPSAudioContent(contentObject, resources)
    var searchHighlights: List<SearchHighlight>? = null
    if (contentJsonObject.has("searchHighlights")) {
        val searchHighlightArray = contentJsonObject.getJSONArray("searchHighlights")
        searchHighlights = generateSearchHighlight(searchHighlightArray)
    }
    // flatOrder is required, and a missing key throws a JSONException out of this builder.
    val flatOrder = contentJsonObject.getLong("flatOrder")
    return KPSAudioContentEntity(
        id,
        type,
        names,
        descriptions,
        customData,
        images,
        authors,
        parentNode,
        orderInParent,
        searchHighlights,
        info,
        resources,
        permissions,
        public,
        audio,
        free,
        flatOrder
    )
}

/**
 * Gives one entry per region key in key iteration order, and every value must be a string.
 */
fun generateKPSContentName(nameJsonObject: JSONObject): List<KPSContentName> {
    val kpsContentNames = arrayListOf<KPSContentName>()
    // parser name
    val regionCodes = nameJsonObject.keys()
    while (regionCodes.hasNext()) {
        val regionCode = regionCodes.next()
        val name = nameJsonObject.getString(regionCode)
        kpsContentNames.add(KPSContentName(regionCode, name))

    }
    return kpsContentNames
}

/**
 * Mirrors generateKPSContentName for the description object.
 */
fun generateKPSContentDescription(descriptionJsonObject: JSONObject): List<KPSContentDescription> {
    val kpsContentDescriptions = arrayListOf<KPSContentDescription>()
    val regionCodes = descriptionJsonObject.keys()
    while (regionCodes.hasNext()) {
        val regionCode = regionCodes.next()
        val description = descriptionJsonObject.getString(regionCode)
        kpsContentDescriptions.add(KPSContentDescription(regionCode, description))
    }

    return kpsContentDescriptions

}

/**
 * The two failure modes differ. An entry that is not a JSON object discards the whole list by
 * returning null, while an object with bad fields is only skipped.
 */
fun generateSearchHighlight(searchHighlightJSONArray: JSONArray): List<SearchHighlight>? {
    var searchHighlights = arrayListOf<SearchHighlight>()
    for (i in 0 until searchHighlightJSONArray.length()) {
        var searchHighlightJson: JSONObject
        try {
            searchHighlightJson = searchHighlightJSONArray.getJSONObject(i)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        // a malformed entry is skipped, the rest are still parsed
        try {
            // Missing fields fall back to score 0.0, an empty path and empty text.
            val score = if (searchHighlightJson.has("score")) searchHighlightJson.getDouble("score") else 0.0
            val path: String = if (searchHighlightJson.has("path")) {
                val pathValue = searchHighlightJson.getString("path")
                // Only the part before the first dot is kept, so "name.en" becomes "name", and a
                // path with no dot stays whole.
                pathValue!!.split(".")[0]
            } else ""
            var getText: JSONArray
            val text: String = if (searchHighlightJson.has("texts")) {
                getText = searchHighlightJson.getJSONArray("texts")
                generateHighlightText(textJSONArray = getText)
            } else {
                ""
            }
            searchHighlights.add(SearchHighlight(score, path, text))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return searchHighlights
}

/**
 * Joins the "value" of each text object with no separator, so [{value:"foo"},{value:"bar"}] gives
 * "foobar". An object without a value adds nothing, and an entry that is not an object throws.
 */
fun generateHighlightText(textJSONArray: JSONArray): String {
    var text = ""
    for (j in 0 until textJSONArray.length()) {
        val temp =
            if (textJSONArray.getJSONObject(j).has("value")) textJSONArray.getJSONObject(j).getString("value")
            else ""
        text = text + temp
    }
    return text
}

/**
 * Each key becomes one KPSContentPermission holding its boolean value. A null input gives an empty
 * list, and a value that cannot be read as a boolean throws.
 */
fun generateKPSPermissions(permissionJSONObject: JSONObject?): List<KPSContentPermission> {
    val kpsContentPermissions = arrayListOf<KPSContentPermission>()
    if (permissionJSONObject != null) {
        val permissionKeys = permissionJSONObject!!.keys()
        while (permissionKeys.hasNext()) {
            val permissionName = permissionKeys.next()
            val result = permissionJSONObject!!.getBoolean(permissionName)
            kpsContentPermissions.add(KPSContentPermission(name = permissionName, value = result))
        }
    }
    return kpsContentPermissions
}
