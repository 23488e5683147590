/*
 * Key under which AudioContentVM keeps its content id in the SavedStateHandle.
 */
package com.zalveren.kpssdk.ui.vms

const val CONTENT_ID = "CONTENT_ID"
