/*
 * Lists author names for one region code.
 */
package com.zalveren.kpssdk.core.models

data class KPSAuthors (
  val regionCode: String,
  val authors : List<String>
)
