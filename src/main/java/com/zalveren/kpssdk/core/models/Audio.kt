/*
 * Builds a KPSAudio from an audio node's content object. There are two cases: with no resource,
 * duration, text segments and languages come from the content object alone. Otherwise, the
 * resource key is looked up in the node's resources to get type, duration, streaming URL and
 * sentences. Both cases build lyrics by pairing each text segment with the row at the same index
 * in every language, and any JSONException gives null.
 */
package com.zalveren.kpssdk.core.models

import java.lang.reflect.InvocationTargetException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun generateKPSAudioContent(contentJsonObject: JSONObject, resJsonObject: JSONObject): KPSAudio? {
    try {
        // No resource means no stream, so type is fixed to "audio" and URL, key and sentences are
        // null.
        if (contentJsonObject.isNull("resource")) {
            val duration = contentJsonObject.getLong("duration")
            val textSegments = contentJsonObject.getJSONArray("textSegments")
            val languages = contentJsonObject.getJSONObject("languages")
            val audioLanguage = contentJsonObject.getString("audioLanguage")
            val lyrics = generateKPSAudioContent(textSegments, languages)
            return KPSAudio(null, "audio", null, duration, null, textSegments, languages, lyrics, audioLanguage)
        } else {
            val resourceKey = contentJsonObject.getString("resource")
            // A resource key absent from resJsonObject throws a JSONException and yields null.
            val resource = resJsonObject.getJSONObject(resourceKey)
            val type = resource.getString("type")
            val duration = resource.getLong("duration")
            val streamingUrl = resource.getString("streamingUrl")
            val sentences = resource.getJSONArray("sentences")
            val textSegments = contentJsonObject.getJSONArray("textSegments")
            val languages = contentJsonObject.getJSONObject("languages")
            val audioLanguage = contentJsonObject.getString("audioLanguage")
            val lyrics = generateKPSAudioContent(textSegments, languages)
            return KPSAudio(
                resourceKey,
                type,
                streamingUrl,
                duration,
                sentences,
                textSegments,
                languages,
                lyrics,
                audioLanguage
            )
        }
    } catch (ex: InvocationTargetException) {
        ex.printStackTrace()
    } catch (ex: JSONException) {
    }

    // JSONException is caught without logging, so malformed audio silently becomes null.
    return null
}

/**
 * Gives one KPSLyrics per segment, each holding one KPSLyricContent per language key. For example,
 * two segments with languages {"en":[r0,r1],"tr":[s0,s1]} give segment 1 the contents of r1 and
 * s1. Every language array needs at least as many rows as there are segments, or getJSONObject(i)
 * throws.
 */
fun generateKPSAudioContent(textSegment: JSONArray, languages: JSONObject): List<KPSLyrics> {
    val lyrics = arrayListOf<KPSLyrics>()
    val speakerSize = textSegment.length()
    for (i in 0 until speakerSize) {
        val speakerObj = textSegment.getJSONObject(i)
        val type = speakerObj.getString("type")
        val start = speakerObj.getLong("start")
        val end = speakerObj.getLong("end")
        val contents = arrayListOf<KPSLyricContent>()
        // The key iterator is fetched again for each segment because a consumed iterator cannot be
        // reused.
        val langKeys = languages.keys()
        langKeys.forEach { key ->
            val contentRows = languages.getJSONArray(key)
            val content = contentRows.getJSONObject(i).getString("content")
            contents.add(KPSLyricContent(key, content))
        }
        lyrics.add(KPSLyrics(type, contents, start, end))
    }
    return lyrics
}
