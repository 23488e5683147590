/*
 * Key under which ContentListVM keeps its content id in the SavedStateHandle.
 */
package com.zalveren.kpssdk.ui.vms

internal const val CONTENT_ID_KEY = "CONTENT_ID_KEY"
