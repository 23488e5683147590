/*
 * Builds an article entity from a JSON content node. It reads names, descriptions, authors, cover
 * images, permissions, flags and search highlights using helper functions from the other model
 * files, then passes the body to generateKPSArticleContent. The body parser wraps the pdf page
 * list and the fitReading object, and returns null when neither is present or when parsing fails.
 * Required keys read with getString, getJSONObject or getInt throw a JSONException out of the
 * entity builder, so only the body step swallows parse errors.
 */
package com.zalveren.kpssdk.core.models

import java.lang.reflect.InvocationTargetException
import org.json.JSONException
import org.json.JSONObject

fun generateKPSArticleEntity(contentJsonObject: JSONObject, parentNode: KPSContentEntity?): KPSContentEntity {
    val id = contentJsonObject.getString("id")
    val type = contentJsonObject.getString("type")
    val nameJsonObject = contentJsonObject.getJSONObject("name")
    val names = generateKPSContentName(nameJsonObject)
    val descriptionJsonObject = contentJsonObject.getJSONObject("description")
    val descriptions = generateKPSContentDescription(descriptionJsonObject)
    var customData: JSONObject? = null
    // isNull is true both for a missing key and for an explicit JSON null, so customData stays
    // null in either case.
    if (!contentJsonObject.isNull("customData")) {
        customData = contentJsonObject.getJSONObject("customData")
    }
    val images = arrayListOf<KPSImage>()
    val orderInParent = contentJsonObject.getInt("orderInParent")
    // info is required here, unlike in the collection builder, and so is its authors object.
    val info = contentJsonObject.getJSONObject("info")
    val authors = generateKPSAuthors(info.getJSONObject("authors"))
    val resources = contentJsonObject.getJSONObject("resources")
    // parser covers
    val coverList = contentJsonObject.getJSONObject("covers").getJSONArray("list")
    val coverCount = coverList.length()
    for (i in 0 until coverCount) {
        val resKey = coverList.getString(i)
        // Cover keys that have no entry in resources are skipped, so images can be shorter than
        // the list. For example, list ["a","b"] with only "a" in resources gives one image, in
        // list order.
        if (resources.has(resKey)) {
            val resource = resources.getJSONObject(resKey)
            images.add(generateImage(resource))
        }
    }

    var permissions: List<KPSContentPermission>
    // A missing or null permissions value gives an empty list, never null.
    if (contentJsonObject.has("permissions") && !contentJsonObject.isNull("permissions")) {
        permissions = generateKPSPermissions(contentJsonObject.getJSONObject("permissions"))
    } else {
        permissions = generateKPSPermissions(null)
    }

    var public = false
    // Absent flags default to false.
    if (contentJsonObject.has("public")) {
        public = contentJsonObject.getBoolean("public")
    }
    var free = false
    if (contentJsonObject.has("free")) {
        free = contentJsonObject.getBoolean("free")
    }

    val contentObject = contentJsonObject.getJSONObject("content")
    // content is null when the body has neither pdf nor fitReading or fails to parse, but the
    // entity is still built.
    val content = generateKPSArticleContent(contentObject, resources)
    var searchHighlights: List<SearchHighlight>? = null
    // searchHighlights stays null when the key is absent or null, and generateSearchHighlight may
    // itself return null.
    if (contentJsonObject.has("searchHighlights") && !contentJsonObject.isNull("searchHighlights")) {
        val searchHighlightArray = contentJsonObject.getJSONArray("searchHighlights")
        searchHighlights = generateSearchHighlight(searchHighlightArray)
    }
    return KPSArticleContentEntity(id,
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
        content,
        free
    )
}

/**
 * resJsonObject is not read in this function.
 */
fun generateKPSArticleContent(contentJsonObject: JSONObject, resJsonObject: JSONObject): KPSArticleContent? {
    try {
        var pdf: KPSArticleContentPdf? = null
        var fitReading: JSONObject? = null
        if (!contentJsonObject.isNull("pdf")) {
            val pdfJsonObject = contentJsonObject.getJSONObject("pdf")
            val orderPageIncreaseRight = pdfJsonObject.getBoolean("orderPageIncreaseRight")
            val startPageInParent = pdfJsonObject.getInt("startPageInParent")
            val pages = pdfJsonObject.getJSONArray("pages")
            val pageList = arrayListOf<JSONObject>()
            val length = pages.length()
            (0 until length).forEach {
                pageList.add(pages.getJSONObject(it))
            }
            pdf = KPSArticleContentPdf(startPageInParent, orderPageIncreaseRight, pageList)
        }

        if (!contentJsonObject.isNull("fitReading")) {
            fitReading = contentJsonObject.getJSONObject("fitReading")
        }
        // An article needs at least one of the two representations to have content.
        if (pdf == null && fitReading == null) {
            return null
        }
        return KPSArticleContent(pdf, fitReading)
    } catch (ex: InvocationTargetException) {
        // Errors are only logged, and control falls through to the final return null.
        ex.printStackTrace()
    } catch (ex: JSONException) {
        ex.printStackTrace()
    }
    return null
}

/**
 * Copies each top-level key with its getString value into the map, following the JSONObject's key
 * iteration order.
 */
private fun jsonObjToHashMap(jsonObj: JSONObject): HashMap<String, String> {
    val map = HashMap<String, String>()
    val keys = jsonObj.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        val value = jsonObj.getString(key)
        map.put(key, value)
    }
    return map
}
