/*
 * Common type of every fit-reading list row, each of which reports its SType.
 */
package com.zalveren.kpssdk.ui.fragments

internal interface FitReadingDataItem {
    val sType: SType
}
