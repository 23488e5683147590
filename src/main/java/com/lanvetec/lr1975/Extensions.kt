/*
 * Adds a TextView extension that sends taps on the text's links to a callback instead of the
 * default URL handling.
 */
package com.lanvetec.lr1975

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

fun TextView.handleUrlClicks(onClicked: ((String) -> Unit)? = null) {
    val spannableString = SpannableStringBuilder.valueOf(this.text)

    // Each URLSpan is replaced by a ClickableSpan over the same range that passes the span's url
    // to onClicked. With a null callback a tap does nothing. LinkMovementMethod below is what
    // delivers taps to these spans.
    for (s in spannableString.getSpans(0, spannableString.length, URLSpan::class.java)) {
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClicked?.let { it(s.url) }
            }
        }, spannableString.getSpanStart(s), spannableString.getSpanEnd(s), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.removeSpan(s)
    }

    this.text = spannableString
    this.movementMethod = LinkMovementMethod.getInstance()
}
