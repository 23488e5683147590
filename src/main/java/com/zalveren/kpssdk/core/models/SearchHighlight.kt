/*
 * Immutable search highlight holding a Double score, a type string and a paragraph string.
 */
package com.zalveren.kpssdk.core.models

data class SearchHighlight(
    val score: Double,
    val type: String,
    val paragraph: String
)
