/*
 * Converts dp to whole pixels through a context's display metrics, and reads the display width
 * from the system resources, which needs no context.
 */
package com.lanvetec.lr1975.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

object LayoutUtil {

    /**
     * Truncates toward zero, e.g. 4dp at density 2.625 gives 10px.
     */
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /**
     * The width of the whole display in pixels, in the current orientation.
     */
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
