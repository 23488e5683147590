/*
 * Pairs a list of content entities with the boolean increaseRight flag.
 */
package com.zalveren.kpssdk.ui.fragments

import com.zalveren.kpssdk.core.models.KPSContentEntity

data class PreloadArticleData(val articles: List<KPSContentEntity>, val increaseRight: Boolean)
