/*
 * Shows up to ten child contents of a category as RecyclerView cells. It picks an issue cell or a
 * folder cell from each entity's type string, and shows a single loading cell while the list is
 * null or empty. getItemViewType, getItemCount and onBindViewHolder all read childrenContent by
 * the same position, so they must keep agreeing on its size. Both content cells load their first
 * cover through Glide, fitted to the view with rounded corners (radius 8, margin 0), and pass taps
 * to the shared ContentListInterface.
 */
package com.lanvetec.lr1975.contentlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.ItemHomeCategoryIssueBinding
import com.lanvetec.lr1975.databinding.ItemHomeCategoryItemsBinding
import com.zalveren.kpssdk.core.models.KPSContentEntity

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ContentListCategoryItemsAdapter(
    val childrenContent: List<KPSContentEntity>?,
    val contentListInterface: ContentListAdapter.ContentListInterface
    ): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * onCreateViewHolder maps these codes to layouts; code 0 is returned only when there is no
     * child content to show.
     */
    private val VIEW_TYPE_ISSUE_CATEGORY_ITEM = 1
    private val VIEW_TYPE_FOLDER_CATEGORY_ITEM = 2
    private val VIEW_TyPE_ALBUM_CATEGORY_ITEM = 3
    private var VIEW_TYPE_LOADING = 0

    /**
     * Holds the loading layout; onBindViewHolder gives it no data.
     */
    inner class LoadingViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    /**
     * Issue cell: the cover keeps its own aspect ratio and the title comes from the first name
     * entry.
     */
    inner class ContentListIssueCategoryItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        val viewBind = ItemHomeCategoryIssueBinding.bind(itemView)

        fun bindData(itemData: KPSContentEntity?) {

            // A null item returns before any view is changed.
            if (itemData == null) {
                return
            }

            // ImageView set ratio
            val constraintSet = ConstraintSet().apply {
                // Cloning the current constraints keeps every other rule and changes only the
                // image ratio; a cover of 600 by 800 gives "600:800", so the image is 4/3 as tall
                // as it is wide.
                clone(viewBind.root)
                setDimensionRatio(
                    R.id.itemHomeCategoryIssueImageView,
                    "${itemData.covers[0].width}:${itemData.covers[0].height}"
                )
            }
            constraintSet.applyTo(viewBind.root)


            // image loading
            val thumbTransformation = MultiTransformation(
                FitCenter(),
                RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)
            )

            val view = viewBind.root

            // measuredWidth is read when this runs, so the requested URL matches the width the
            // cell actually got; before layout it would be 0.
            fun loadImageAfterLayout() {
                val imageWidth = view.measuredWidth
                Glide.with(itemView.context)
                    .load(itemData.covers[0].getImageUrl(imageWidth))
                    .apply(RequestOptions.bitmapTransform(thumbTransformation))
                    .into(viewBind.itemHomeCategoryIssueImageView)
            }

            // If the view is laid out and no layout is pending, its width is final and the image
            // loads now; otherwise loading waits for the next layout pass.
            if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                loadImageAfterLayout()
            } else {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing the listener first makes it fire once, so later relayouts of
                        // the cell start no extra loads.
                        view.removeOnLayoutChangeListener(this)
                        loadImageAfterLayout()
                    }
                })
            }

            // callback
            viewBind.itemHomeCategoryIssueImageView.setOnClickListener {
                contentListInterface.onContentClicked(itemData)
            }

            // Taps on the whole cell report the same item as taps on the image.
            viewBind.root.setOnClickListener {
                contentListInterface.onContentClicked(itemData)
            }

            // With no name entries the title text is left as it was.
            if (itemData.name.isNotEmpty()) {
                viewBind.itemHomeCategoryIssueTitleTextView.text = itemData.name[0].name
            }

        }
    }

    /**
     * Folder cell: fixed-size cover, and only the image reacts to taps.
     */
    inner class ContentListFolderCategoryItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        val viewBind = ItemHomeCategoryItemsBinding.bind(itemView)

        fun bindData(itemData: KPSContentEntity?) {

            if (itemData == null) {
                return
            }

            // image loading
            val thumbTransformation = MultiTransformation(
                FitCenter(),
                RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)
            )
            // A fixed width of 140 is requested instead of the measured one, so this load needs no
            // wait for layout.
            Glide.with(itemView.context)
                .load(itemData.covers[0].getImageUrl(140))
                .apply(RequestOptions.bitmapTransform(thumbTransformation))
                .into(viewBind.itemHomeCategoryItemsImageView)

            // callback
            viewBind.itemHomeCategoryItemsImageView.setOnClickListener {
                contentListInterface.onContentClicked(itemData)
            }
        }
    }

    /**
     * Any code not matched here, such as 3, falls back to the folder layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_ISSUE_CATEGORY_ITEM) {
            val cell = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_category_issue, parent, false)
            return ContentListIssueCategoryItemViewHolder(cell)
        } else if(viewType == VIEW_TYPE_FOLDER_CATEGORY_ITEM) {
            val cell = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_category_items, parent, false)
            return ContentListFolderCategoryItemViewHolder(cell)
        } else if(viewType == VIEW_TYPE_LOADING) {
            val cell = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_loading, parent, false)
            return LoadingViewHolder(cell)
        } else{
            val cell = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_category_items, parent, false)
            return ContentListFolderCategoryItemViewHolder(cell)
        }
    }

    /**
     * The loading holder matches neither check and is left unbound; indexing by position stays
     * within range because getItemCount never exceeds the list size.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ContentListIssueCategoryItemViewHolder) {
            childrenContent?.let {
                val itemData = it[position]
                holder.bindData(itemData)
            }
        }

        if (holder is ContentListFolderCategoryItemViewHolder) {
            childrenContent?.let {
                val itemData = it[position]
                holder.bindData(itemData)
            }
        }
    }

    /**
     * Any type other than "issue" or "folder" also gets the folder cell.
     */
    override fun getItemViewType(position: Int): Int {

        return if(childrenContent != null && childrenContent.isNotEmpty()) {
            val childContent = childrenContent[position]
            when(childContent.type) {
                "issue" -> { VIEW_TYPE_ISSUE_CATEGORY_ITEM }
                "folder" -> { VIEW_TYPE_FOLDER_CATEGORY_ITEM }
                else -> { VIEW_TYPE_FOLDER_CATEGORY_ITEM }
            }

        } else {
            VIEW_TYPE_LOADING
        }
    }

    /**
     * Caps the count at ten: 25 children give 10 cells, 3 give 3, and a null or empty list gives 1
     * loading cell.
     */
    override fun getItemCount(): Int {

        return if(childrenContent != null && childrenContent.isNotEmpty()) {
            if (childrenContent.size > 10) {
                10
            } else {
                childrenContent.size
            }
        } else {
            1
        }
    }
}
