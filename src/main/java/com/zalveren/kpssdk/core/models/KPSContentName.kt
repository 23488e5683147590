/*
 * Immutable pairing of a name with a region code, compared by field values.
 */
package com.zalveren.kpssdk.core.models

data class KPSContentName(
    val regionCode: String,
    val name: String,
)
