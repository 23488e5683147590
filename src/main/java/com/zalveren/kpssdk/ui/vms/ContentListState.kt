/*
 * Snapshot the content view models publish: the all-default value marks a load in progress, and
 * totalLoaded turns true once a result arrives.
 */
package com.zalveren.kpssdk.ui.vms

import com.zalveren.kpssdk.core.models.KPSContentEntity

data class ContentListState(
        var totalLoaded: Boolean = false,
        var displayErrorMsg: String? = null,
        val contentNode: KPSContentEntity? = null,
        var children: List<KPSContentEntity>? = null,
        var increaseRight: Boolean = false,
        var sibling: List<KPSContentEntity>? = null)
