/*
 * Spaces RecyclerView items horizontally: 20 dp on the outer side of the first and last item and 4
 * dp on every other side, so neighbours sit 8 dp apart.
 */
package com.lanvetec.lr1975.contentlist

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lanvetec.lr1975.util.LayoutUtil

class ContentListFolderCategoryItemDecoration(val context: Context): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val position = parent.getChildAdapterPosition(view)
        val space = LayoutUtil.dpToPx(context, 4f)
        val basePadding = LayoutUtil.dpToPx(context, 20f)

        // With only one item, the position 0 branch wins, giving 20 dp left but 4 dp right; with
        // no adapter, outRect keeps what it had.
        parent.adapter?.let {
            if (position == 0) {
                outRect.left = basePadding
                outRect.right = space
            } else if (position == (parent.adapter!!.itemCount - 1)) {
                outRect.left = space
                outRect.right = basePadding
            } else {
                outRect.left = space
                outRect.right = space
            }
        }

    }
}
