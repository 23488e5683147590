/*
 * Feeds a RecyclerView with content entities in four row kinds: a full-screen loading row, issue
 * rows, article rows and an "empty" issue row. updateCategoryDataSet replaces the list and
 * switches to data mode, and refreshDataSet clears it and goes back to loading mode.
 * getItemViewType picks the row kind from isInit and each entity's type string, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then fills the holder, and
 * taps go out through the WebContentListAdapterInterface given to the constructor.
 */
package com.lanvetec.lr1975.webcontentlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.ItemWebContentListArticleBinding
import com.lanvetec.lr1975.databinding.ItemWebContentListEmptyBinding
import com.lanvetec.lr1975.databinding.ItemWebContentListIssueBinding
import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class WebContentAdapter(
    val webContentListAdapterInterface: WebContentListAdapterInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val VIEW_TYPE_ISSUE = 1
    private val VIEW_TYPE_ARTICLE = 2
    private val VIEW_TYPE_EMPTY = 3
    private val VIEW_TYPE_LOADING = 4

    private var dataset = arrayListOf<KPSContentEntity>()
    /**
     * Selects loading mode (false) or data mode (true). Only updateCategoryDataSet sets it to
     * true, and refreshDataSet sets it back to false.
     */
    private var isInit = false

    /**
     * Replaces the contents in place and sets isInit before notifying, so the rebind already runs
     * in data mode. Passing an empty list gives zero rows, not a loading row.
     */
    fun updateCategoryDataSet(newDataSet: List<KPSContentEntity>) {
        isInit = true
        dataset.clear()
        dataset.addAll(newDataSet)
        notifyDataSetChanged()
    }

    /**
     * Returns to the loading state: one loading row, since getItemCount reports 1 for an empty
     * dataset before init.
     */
    fun refreshDataSet() {
        isInit = false
        dataset.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        if (viewType == VIEW_TYPE_ISSUE) {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_web_content_list_issue,
                parent,
                false
            )
            viewHolder = WebContentIssueViewHolder(itemView)

        } else if (viewType == VIEW_TYPE_ARTICLE) {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_web_content_list_article,
                parent,
                false
            )
            viewHolder = WebContentArticleViewHolder(itemView)

        } else if (viewType == VIEW_TYPE_EMPTY) {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_web_content_list_empty,
                parent,
                false
            )
            viewHolder = WebContentListEmptyViewHolder(itemView)

        } else if (viewType == VIEW_TYPE_LOADING) {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_loading_fullscreen,
                parent,
                false
            )
            viewHolder = LoadingViewHolder(itemView)

        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_loading_fullscreen,
                parent,
                false
            )
            viewHolder = LoadingViewHolder(itemView)
        }

        return viewHolder
    }

    /**
     * Each cast matches only one holder class, so a loading holder gets no binding and its dataset
     * entry is not read.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? WebContentIssueViewHolder)?.bindData(dataset[position])
        (holder as? WebContentArticleViewHolder)?.bindData(dataset[position])
        (holder as? WebContentListEmptyViewHolder)?.bindData(dataset[position])
    }

    /**
     * Before init an empty dataset still yields one row, the loading row. After init an empty
     * dataset yields no rows, so getItemViewType never reads past the end of the dataset.
     */
    override fun getItemCount() = if (dataset.isEmpty() && !isInit) 1 else dataset.size

    override fun getItemViewType(position: Int): Int {
        return if (!isInit) {
            VIEW_TYPE_LOADING

        } else if (dataset[position].type == "issue") {
            // A dataset holding just one issue shows it with the empty layout, which adds an
            // explore hint. For example, [issue] gives EMPTY, while [issue, article] gives ISSUE
            // then ARTICLE.
            if (position == 0 && dataset.size == 1) {
                VIEW_TYPE_EMPTY
            } else {
                VIEW_TYPE_ISSUE
            }

        } else if (dataset[position].type == "article") {
            VIEW_TYPE_ARTICLE

        } else {
            // An entity whose type is neither "issue" nor "article" shows the loading layout.
            VIEW_TYPE_LOADING
        }
    }

    inner class WebContentIssueViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val viewBind = ItemWebContentListIssueBinding.bind(itemView)

        fun bindData(kpsContentEntity: KPSContentEntity) {
            // Reads the first entry of name, so the entity's name list must not be empty.
            viewBind.itemWebContentListIssueTitleTextView.text = kpsContentEntity.name[0].name

            viewBind.itemWebContentListIssueInfoImageView.setOnClickListener {
                webContentListAdapterInterface.onInfoClicked(kpsContentEntity)
            }
        }
    }

    inner class WebContentListEmptyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val viewBind = ItemWebContentListEmptyBinding.bind(itemView)

        fun bindData(kpsContentEntity: KPSContentEntity) {
            viewBind.itemWebContentListEmptyIssueTitleTextView.text = kpsContentEntity.name[0].name

            viewBind.itemWebContentListEmptyIssueInfoImageView.setOnClickListener {
                webContentListAdapterInterface.onInfoClicked(kpsContentEntity)
            }

            // The explore hint passes no entity, only the tap itself.
            viewBind.itemWebContentListEmptyHintExploreTextView.setOnClickListener {
                webContentListAdapterInterface.onExploreClicked()
            }
        }
    }

    inner class WebContentArticleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val viewBind = ItemWebContentListArticleBinding.bind(itemView)

        fun bindData(contentEntity: KPSContentEntity) {
            viewBind.itemWebContentListArticleTitleTextView.text = contentEntity.name[0].name
            // With no description, the text is set to an empty string.
            viewBind.itemWebContentListArticleDescTextView.text = contentEntity.descriptions.firstOrNull()?.description ?: ""
            // Scales the image to fit, then rounds all corners with radius 8 and margin 0.
            val transformation = MultiTransformation(
                FitCenter(),
                RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)
            )
            // Loads the first cover's URL, or null when the entity has no covers.
            Glide.with(itemView.context)
                .load(contentEntity.covers.firstOrNull()?.getImageUrl(100))
                .apply(bitmapTransform(transformation))
                .into(viewBind.itemWebContentListArticleCoverImageView)

            // The row tap reaches onItemClicked only for KPSArticleContentEntity instances. For
            // any other entity the tap does nothing.
            viewBind.root.setOnClickListener {
                (contentEntity as? KPSArticleContentEntity)?.run {
                    webContentListAdapterInterface.onItemClicked(this)
                }
            }
        }
    }

    /**
     * Holds the loading layout only and has no data to bind.
     */
    inner class LoadingViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
