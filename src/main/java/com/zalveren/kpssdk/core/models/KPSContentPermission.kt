/*
 * Immutable name-to-boolean flag; as a data class, equal fields mean equal instances.
 */
package com.zalveren.kpssdk.core.models

data class KPSContentPermission(val name: String, val value: Boolean)
