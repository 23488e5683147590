/*
 * Pairs a description text with the region code it applies to.
 */
package com.zalveren.kpssdk.core.models

data class KPSContentDescription (
  val regionCode : String,
  val description: String
) {

}
