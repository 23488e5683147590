/*
 * Holds a loading row's spinner and error text, looked up once when the holder is built.
 */
package com.zalveren.kpssdk.ui.utils

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalveren.kpssdk.R

class LoadingCellHolder(v: View) : RecyclerView.ViewHolder(v) {
    /**
     * The layout must contain both ids, because a missing view fails when it is assigned to the
     * non-null property.
     */
    internal var progressBar: ProgressBar = v.findViewById(R.id.circle)
    internal var errorMsg: TextView = v.findViewById(R.id.errorMsg)
}
