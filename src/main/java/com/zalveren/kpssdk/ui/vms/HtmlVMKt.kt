/*
 * Key under which HtmlVM keeps its page number in the SavedStateHandle.
 */
package com.zalveren.kpssdk.ui.vms

internal const val PAGE_NUM_KEY = "PAGE_NUM_KEY"
