/*
 * Parses the receiver as HTML into a styled Spanned in legacy mode.
 */
package com.zalveren.kpssdk.ui.utils

import android.text.Html
import android.text.Spanned

fun String.parseHtml(): Spanned {
    return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
}
