/*
 * Spaces the items of a grid RecyclerView evenly by giving each item left and right offsets based
 * on its column, plus top and bottom gaps; includeEdge decides whether the outer edges also get
 * spacing.
 */
package com.lanvetec.lr1975.contentlist

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvetec.lr1975.util.LayoutUtil

class ContentListTableIssueGridSpacingItemDecoration(
    val context: Context,
    val spanCount: Int,
    val spacing: Int,
    val includeEdge: Boolean
) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column

        // The field is in dp; this local shadows it with the pixel value.
        val spacing = LayoutUtil.dpToPx(context, spacing.toFloat())
        if (includeEdge) {
            // With 12px and 3 columns, left offsets are 12, 8, 4 and right offsets 4, 8, 12, so
            // every inner gap and both outer edges are 12.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            // With 12px and 3 columns, left offsets are 0, 4, 8 and right offsets 8, 4, 0, so
            // inner gaps are 12 and outer edges 0.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }

}
