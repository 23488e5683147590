/*
 * Turns an authors object keyed by region code into one KPSAuthors per key with its list of names,
 * and turns null into an empty list.
 */
package com.zalveren.kpssdk.core.models

import org.json.JSONObject

fun generateKPSAuthors(authorsJsonObject: JSONObject?): List<KPSAuthors> {
    val authors = arrayListOf<KPSAuthors>()
    if (authorsJsonObject != null) {
        val regionCodes = authorsJsonObject.keys()
        while (regionCodes.hasNext()) {
            val regionCode = regionCodes.next()
            // Each value must be a JSON array of strings, and the names keep their array order.
            val authorArray = authorsJsonObject.getJSONArray(regionCode)
            val authorNames = arrayListOf<String>()
            (0 until authorArray.length()).forEach {
                val name = authorArray.getString(it)
                authorNames.add(name)
            }
            val kpsAuthor = KPSAuthors(regionCode, authorNames)
            authors.add(kpsAuthor)
        }
    }

    return authors
}
