/*
 * Renders a list of detail-screen states in a RecyclerView as a header row, content rows or a
 * full-screen loading row. getItemViewType maps each state entity's subtype to one of three
 * view-type ints, and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder
 * hands the entity's detailContent to that holder only when the holder and entity types agree. The
 * list is kept in listStateEntity and replaced as a whole by updateDataset, and content-row clicks
 * are passed on to the DetailContentListInterface given at construction.
 */
package com.lanvetec.lr1975.detailcontentlist

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.ItemDetailContentBinding
import com.lanvetec.lr1975.databinding.ItemDetailHeaderBinding
import com.zalveren.kpssdk.core.models.KPSContentEntity
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class DetailContentListAdapter constructor(
    val detailContentListInterface: DetailContentListInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The three ints only need to differ from each other. LOADING is also the fallback for any
     * state subtype not matched in getItemViewType and for any other viewType in
     * onCreateViewHolder.
     */
    val VIEW_TYPE_LOADING = 0
    val VIEW_TYPE_HEADER = 1
    val VIEW_TYPE_CONTENT = 2

    /**
     * Backing list read by getItemCount, getItemViewType and onBindViewHolder. Changing it outside
     * updateDataset leaves RecyclerView unnotified of the change.
     */
    val listStateEntity = mutableListOf<DetailContentListStateEntity<*>>()

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself. For example,
     * viewType 2 yields a DetailContentViewHolder, while 0 or any unmatched value yields a
     * LoadingViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_detail_header, parent, false)
            DetailHeaderViewHolder(view)
        } else if (viewType == VIEW_TYPE_CONTENT) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_detail_content, parent, false)
            DetailContentViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_loading_fullscreen, parent, false)
            LoadingViewHolder(view)
        }
    }

    inner class DetailHeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val viewBind = ItemDetailHeaderBinding.bind(itemView)

        /**
         * Shows the first name entry, or empty text when the name list is empty or that entry's
         * name is null.
         */
        fun bindData(content: KPSContentEntity) {
            viewBind.itemDetailHeaderTitleTextView.text =
                content.name.firstOrNull()?.name
                    ?: ""
        }
    }

    inner class DetailContentViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val viewBind = ItemDetailContentBinding.bind(itemView)

        fun bindData(content: KPSContentEntity) {
            viewBind.itemDetailContentTitleTextView.text =
                Html.fromHtml(
                    content.name.firstOrNull()?.name
                        ?: "".replace("\n", "<br>"),
                    Html.FROM_HTML_MODE_COMPACT
                )
            // Unlike the title, the newline-to-break replace applies to the description text
            // itself, so its line breaks survive fromHtml.
            viewBind.itemDetailContentDescTextView.text =
                Html.fromHtml(
                    (content.descriptions.firstOrNull()?.description
                        ?: "").replace("\n", "<br>"),
                    Html.FROM_HTML_MODE_COMPACT
                )
            // FitCenter runs before the rounding, so the corners (radius 8, margin 0) are cut on
            // the already scaled bitmap.
            val transformation = MultiTransformation(
                FitCenter(),
                RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)
            )

            // With no covers, any earlier load is cleared and the image emptied, so a recycled
            // holder does not keep the previous item's image.
            if (content.covers.isNotEmpty()) {
                // Loads the first cover with the size argument 100 and shows the empty-state
                // placeholder drawable if the load fails.
                Glide.with(itemView.context)
                    .load(
                        content.covers[0].getImageUrl(
                            100,
                        )
                    )
                    .apply(
                        RequestOptions
                            .bitmapTransform(transformation)
                    )
                    .error(R.drawable.ic_audio_empty_state_placeholder)
                    .into(viewBind.itemDetailContentCoverImageView)
            } else {
                Glide.with(itemView.context).clear(viewBind.itemDetailContentCoverImageView)
                viewBind.itemDetailContentCoverImageView.setImageDrawable(null)
            }

            // The listener is replaced on every bind, so a recycled row reports the item it shows
            // now, not the one it showed before.
            viewBind.root.setOnClickListener {
                val albumTitle = content.name.firstOrNull()?.name
                detailContentListInterface.onContentClicked(content)
            }
        }
    }

    /**
     * Has no binding code, and onBindViewHolder matches no branch for it, so the loading layout is
     * shown exactly as inflated.
     */
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount() = listStateEntity.size

    /**
     * For example, a list of [header, content, content] gives types 1, 2, 2, so the first row is
     * inflated from item_detail_header and the others from item_detail_content.
     */
    override fun getItemViewType(position: Int): Int {
        val viewEntity = listStateEntity[position]
        return when (viewEntity) {
            is DetailContentListStateEntity.DetailContentListHeaderResultEntity -> VIEW_TYPE_HEADER
            is DetailContentListStateEntity.DetailContentListContentResultEntity -> VIEW_TYPE_CONTENT
            else -> VIEW_TYPE_LOADING
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewEntity = listStateEntity[position]

        // Both the holder and the entity are type-checked, so a mismatch or a loading row binds
        // nothing instead of failing on a cast.
        when {
            holder is DetailHeaderViewHolder && viewEntity is DetailContentListStateEntity.DetailContentListHeaderResultEntity -> {
                holder.bindData(viewEntity.detailContent)
            }

            holder is DetailContentViewHolder && viewEntity is DetailContentListStateEntity.DetailContentListContentResultEntity -> {
                holder.bindData(viewEntity.detailContent)
            }
        }
    }

    /**
     * Replaces the whole list, and notifyDataSetChanged rebinds every row without item animations
     * because no diff is computed.
     */
    fun updateDataset(newDataSet: List<DetailContentListStateEntity<*>>) {
        listStateEntity.clear()
        listStateEntity.addAll(newDataSet)
        notifyDataSetChanged()
    }
}
