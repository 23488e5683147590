/*
 * Fit-reading list entry holding preface text, always tagged SType.PREFACE.
 */
package com.zalveren.kpssdk.ui.fragments

internal data class PrefaceDataItem(val preface: String) : FitReadingDataItem {
    override val sType: SType
        get() = SType.PREFACE
}
