/*
 * Converts between dp and px with the system display density, truncating the result: at density
 * 2.75, 10.toPx gives 27.
 */
package com.zalveren.kpssdk.ui.utils

import android.content.res.Resources

val Int.toPx get() = (this * Resources.getSystem().displayMetrics.density).toInt()
val Int.toDp get() = (this / Resources.getSystem().displayMetrics.density).toInt()
