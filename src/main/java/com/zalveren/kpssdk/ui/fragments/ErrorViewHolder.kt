/*
 * Looks up the views of one error panel inside a shared layout. The panel can be on either side,
 * and isLeft decides whether the left or the right set of view ids is used. Callers then reach the
 * section, title, description and both buttons through the same fields, whichever side was chosen.
 */
package com.zalveren.kpssdk.ui.fragments

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zalveren.kpssdk.R

internal class ErrorViewHolder(
    view: View,
    isLeft: Boolean
) {

    /**
     * All five fields are assigned in init, so they are always initialised once construction
     * finishes.
     */
    lateinit var errorSection : View
    lateinit var errorTitle : TextView
    lateinit var errorDescription : TextView
    lateinit var errorFillBtn : Button
    lateinit var errorOutlineBtn : Button

    init {
        if (isLeft) {
            errorSection = view.findViewById(R.id.error_section_left)
            errorTitle = view.findViewById(R.id.error_title_left)
            errorDescription = view.findViewById(R.id.error_description_left)
            errorFillBtn = view.findViewById(R.id.error_btn_filled_left)
            errorOutlineBtn = view.findViewById(R.id.error_btn_outline_left)
        } else {
            errorSection = view.findViewById(R.id.error_section_right)
            errorTitle = view.findViewById(R.id.error_title_right)
            errorDescription = view.findViewById(R.id.error_description_right)
            errorFillBtn = view.findViewById(R.id.error_btn_filled_right)
            errorOutlineBtn = view.findViewById(R.id.error_btn_outline_right)
        }
    }
}
