/*
 * Holds a compile-time switch for article hybrid mode, which is turned off.
 */
package com.zalveren.kpssdk

object AppConst {
    const val SUPPORT_ARTICLE_HYBRID_MODE = false
}
