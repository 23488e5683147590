/*
 * Holds text content for one region code; plain class, so equality is by reference.
 */
package com.zalveren.kpssdk.core.models

class KPSLyricContent(
    val regionCode: String,
    val content: String
)
