/*
 * Immutable user id with an integer status, compared by field values as a data class.
 */
package com.zalveren.kpssdk.core.models

data class KPSUser(
    val id: String,
    val status: Int
)
