/*
 * Binds the category rows, each of which holds its own nested RecyclerView. updateCategoryDataSet
 * replaces the data and rebinds everything. Each bind picks a grid or a horizontal layout with its
 * matching decoration, and gives the nested list a new item adapter. Clicks and the pager-scroll
 * lock go out through the ContentListInterface passed in by the owner.
 */
package com.lanvetec.lr1975.contentlist

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.ItemHomeCategoryBinding
import com.zalveren.kpssdk.core.models.KPSContentEntity

/**
 * One row per category of a tab: its name, a "see more" link and its items, issues in a grid of
 * three columns and anything else in a horizontal list.
 */
class ContentListAdapter(
    val contentListInterface: ContentListInterface
) : RecyclerView.Adapter<ContentListAdapter.ContentListCategoryViewHolder>() {

    /**
     * These callbacks are shared with ContentListCategoryItemsAdapter, which receives the same
     * instance.
     */
    interface ContentListInterface {
        fun onContentClicked(contentEntity: KPSContentEntity)
        fun onContentListSeeMoreClicked(contentEntity: KPSContentEntity)
        fun disableViewPagerScroll(disable: Boolean)
    }

    private val listCategory = mutableListOf<ContentListCategoryEntity>()

    /**
     * Replaces every row.
     */
    fun updateCategoryDataSet(newData: List<ContentListCategoryEntity>) {
        listCategory.clear()
        listCategory.addAll(newData)
        // Every row is rebound, so each nested list gets a fresh item adapter.
        notifyDataSetChanged()
    }

    inner class ContentListCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val viewBind = ItemHomeCategoryBinding.bind(itemView)

        /**
         * Each holder keeps one instance of each decoration, so bindData can remove the exact
         * object an earlier bind added. A newly built decoration would not match, and spacing
         * would stack on recycled rows.
         */
        private val folderItemDecoration = ContentListFolderCategoryItemDecoration(itemView.context)
        /**
         * The 3 here matches the grid's span count set in bindData.
         */
        private val issueItemDecoration =
            ContentListTableIssueGridSpacingItemDecoration(itemView.context, 3, 12, true)

        init {
            // While a finger is on a horizontal list, the pager above must not take the swipe.
            viewBind.itemHomeCategoryRecyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Grids do not take horizontal swipes, so only horizontal lists lock the
                    // pager.
                    if (rv.layoutManager !is GridLayoutManager) {
                        when (e.actionMasked) {
                            MotionEvent.ACTION_DOWN -> contentListInterface.disableViewPagerScroll(true)
                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> contentListInterface.disableViewPagerScroll(false)
                        }
                    }
                    // Returning false never claims the gesture, so the nested list still scrolls
                    // normally.
                    return false
                }
            })
        }

        fun bindData(categoryEntity: ContentListCategoryEntity) {
            viewBind.itemHomeCategoryNameTextView.text =
                categoryEntity.contentEntity.name.firstOrNull()?.name ?: ""
            viewBind.itemHomeCategoryDetailContentListTextView.setOnClickListener {
                contentListInterface.onContentListSeeMoreClicked(categoryEntity.contentEntity)
            }

            val recyclerView = viewBind.itemHomeCategoryRecyclerView
            recyclerView.removeItemDecoration(folderItemDecoration)
            recyclerView.removeItemDecoration(issueItemDecoration)
            // The layout is chosen from the first child alone. A null or empty childContent gets
            // the horizontal list.
            if (categoryEntity.childContent?.firstOrNull()?.type == CONTENT_TYPE_ISSUE) {
                // A new layout manager is set on every bind, because a recycled holder may have
                // shown the other kind of row.
                recyclerView.layoutManager = GridLayoutManager(itemView.context, 3)
                recyclerView.addItemDecoration(issueItemDecoration)
            } else {
                recyclerView.layoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.addItemDecoration(folderItemDecoration)
            }
            recyclerView.adapter =
                ContentListCategoryItemsAdapter(categoryEntity.childContent, contentListInterface)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentListCategoryViewHolder {
        val cell = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_category, parent, false)
        return ContentListCategoryViewHolder(cell)
    }

    override fun onBindViewHolder(holder: ContentListCategoryViewHolder, position: Int) {
        holder.bindData(listCategory[position])
    }

    override fun getItemCount(): Int {
        return listCategory.size
    }
}
