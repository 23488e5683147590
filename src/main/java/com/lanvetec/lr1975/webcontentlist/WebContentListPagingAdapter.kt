/*
 * Shows paged content entities in a RecyclerView, picking a row layout from each entity's type
 * string and binding it through one of three view holders. getItemViewType maps each entity to an
 * int key, and onCreateViewHolder inflates the matching layout for that key. onBindViewHolder then
 * passes the entity at that position to the holder's bindData. Clicks on info icons, article rows
 * and the explore hint go out through webContentListAdapterInterface, so the host decides what
 * each tap does. Rows for a lone folder, for loading and for unrecognised types fill in gaps
 * around the normal issue and article rows.
 */
package com.lanvetec.lr1975.webcontentlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.ItemWebContentListArticleBinding
import com.lanvetec.lr1975.databinding.ItemWebContentListEmptyBinding
import com.lanvetec.lr1975.databinding.ItemWebContentListIssueBinding
import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class WebContentListPagingAdapter(
    val webContentListAdapterInterface: WebContentListAdapterInterface,
    diffCallback: DiffUtil.ItemCallback<KPSContentEntity>
) : PagingDataAdapter<KPSContentEntity, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Int keys shared by getItemViewType and onCreateViewHolder; the values only need to differ
     * from one another.
     */
    private val VIEW_TYPE_ISSUE = 1
    private val VIEW_TYPE_ARTICLE = 2
    private val VIEW_TYPE_EMPTY = 3
    private val VIEW_TYPE_LOADING = 4
    private val VIEW_TYPE_UNKNOW = 5

    /**
     * Entities typed "issue" or "folder" become issue rows, "article" becomes an article row, and
     * any other string becomes an unknown row. For example, a list holding just one folder entity
     * gives position 0 with itemCount 1, so it returns VIEW_TYPE_EMPTY. The !! relies on no
     * placeholders being enabled, so every loaded position holds an entity.
     */
    override fun getItemViewType(position: Int): Int {
        if (getItem(position)!!.type == "issue" || getItem(position)!!.type == "folder") {

            // A lone issue/folder item means the folder has no content yet
            if (position == 0 && itemCount == 1) {
                return VIEW_TYPE_EMPTY
            }
            return VIEW_TYPE_ISSUE
        } else if (getItem(position)!!.type == "article") {
            return VIEW_TYPE_ARTICLE
        }
        return VIEW_TYPE_UNKNOW
    }

    /**
     * Any key not matched by the branches above falls back to the loading layout, so an unexpected
     * view type still gets a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == VIEW_TYPE_ISSUE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_web_content_list_issue, parent, false)
            WebContentIssueViewHolder(view)
        } else if (viewType == VIEW_TYPE_ARTICLE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_web_content_list_article, parent, false)
            WebContentArticleViewHolder(view)
        } else if (viewType == VIEW_TYPE_EMPTY) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_web_content_list_empty, parent, false)
            WebContentListEmptyViewHolder(view)
        } else if (viewType == VIEW_TYPE_LOADING) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_loading_fullscreen, parent, false)
            LoadingViewHolder(view)
        } else if (viewType == VIEW_TYPE_UNKNOW) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_unknown_type, parent, false)
            UnknownTypeViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_loading_fullscreen, parent, false)
            LoadingViewHolder(view)
        }
    }

    /**
     * Only the issue, article and empty holders are bound. Loading and unknown rows keep their
     * inflated layout unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WebContentIssueViewHolder) {
            holder.bindData(getItem(position)!!)
        }
        if (holder is WebContentArticleViewHolder) {
            holder.bindData(getItem(position)!!)
        }
        if (holder is WebContentListEmptyViewHolder) {
            holder.bindData(getItem(position)!!)
        }
    }

    inner class WebContentIssueViewHolder : RecyclerView.ViewHolder {

        private val viewBind: ItemWebContentListIssueBinding

        constructor(itemView: View) : super(itemView) {
            viewBind = ItemWebContentListIssueBinding.bind(itemView)
        }

        /**
         * Holders are recycled, so the row is first hidden and its click listener replaced. Only
         * an entity whose first description is non-empty makes the row visible and clickable; with
         * no descriptions, or an empty first one, the row stays GONE.
         */
        fun bindData(kpsContentEntity: KPSContentEntity) {
            viewBind.root.visibility = View.GONE

            viewBind.root.setOnClickListener {

            }

            // Expects at least one name entry; an empty name list throws
            // IndexOutOfBoundsException.
            viewBind.itemWebContentListIssueTitleTextView.setText(kpsContentEntity.name[0].name)

            if (kpsContentEntity.descriptions.size > 0) {
                if (kpsContentEntity.descriptions[0].description.length > 0) {
                    viewBind.root.visibility = View.VISIBLE

                    viewBind.root.setOnClickListener {
                        webContentListAdapterInterface.onInfoClicked(kpsContentEntity)
                    }
                }
            }
        }
    }

    inner class WebContentArticleViewHolder : RecyclerView.ViewHolder {

        private val viewBind: ItemWebContentListArticleBinding

        constructor(itemView: View) : super(itemView) {
            viewBind = ItemWebContentListArticleBinding.bind(itemView)
        }

        /**
         * Resets the tag, title and description first, so a recycled holder shows nothing left
         * over from its previous entity.
         */
        fun bindData(contentEntity: KPSContentEntity) {
            viewBind.itemWebContentListArticleStateTagTextView.visibility = View.GONE
            viewBind.itemWebContentListArticleTitleTextView.setText("")
            viewBind.itemWebContentListArticleDescTextView.setText("")

            viewBind.itemWebContentListArticleTitleTextView.setText(contentEntity.name[0].name)
            // The first description and cover are read only when present; an article missing
            // either keeps an empty description or loads no cover.
            if (contentEntity.descriptions.size > 0) viewBind.itemWebContentListArticleDescTextView.setText(contentEntity.descriptions[0].description)

            // Fits the image inside the view and then rounds all four corners with radius 8 and
            // margin 0, in pixels.
            val requestOptions = MultiTransformation(
                FitCenter(),
                RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)
            )

            // With no covers the model is null, so nothing from this entity is loaded into the
            // cover view.
            Glide.with(itemView.context)
                .load(contentEntity.covers.getOrNull(0)?.getImageUrl(100))
                .apply(RequestOptions.bitmapTransform(requestOptions))
                .into(viewBind.itemWebContentListArticleCoverImageView)

            // The click reaches onItemClicked only for KPSArticleContentEntity; an "article"-typed
            // entity of another class gets a listener that does nothing.
            viewBind.root.setOnClickListener {
                if (contentEntity is KPSArticleContentEntity) {
                    webContentListAdapterInterface.onItemClicked(contentEntity)
                }
            }

            // public takes precedence over free. For example, public=true with free=true shows the
            // public tag, and with neither set the tag is hidden. Entities that are not
            // KPSArticleContentEntity keep the tag GONE from the reset above.
            if (contentEntity is KPSArticleContentEntity) {
                viewBind.itemWebContentListArticleStateTagTextView.visibility = View.VISIBLE

                if (contentEntity.`public`) {
                    viewBind.itemWebContentListArticleStateTagTextView.setText(
                        itemView.context.resources.getString(R.string.content_tag_public)
                    )
                } else if (contentEntity.free) {
                    viewBind.itemWebContentListArticleStateTagTextView.setText(
                        itemView.context.resources.getString(R.string.content_tag_free)
                    )
                } else {
                    viewBind.itemWebContentListArticleStateTagTextView.visibility = View.GONE
                    viewBind.itemWebContentListArticleStateTagTextView.setText("付費")
                }
            }
        }
    }

    /**
     * Used for the single-folder case from getItemViewType: it shows the folder's name and wires
     * the info icon and the explore hint to their callbacks.
     */
    inner class WebContentListEmptyViewHolder : RecyclerView.ViewHolder {

        private val viewBind: ItemWebContentListEmptyBinding

        constructor(itemView: View) : super(itemView) {
            viewBind = ItemWebContentListEmptyBinding.bind(itemView)
        }

        fun bindData(kpsContentEntity: KPSContentEntity) {
            viewBind.itemWebContentListEmptyIssueTitleTextView.setText(kpsContentEntity.name[0].name)
            viewBind.itemWebContentListEmptyIssueInfoImageView.setOnClickListener {
                webContentListAdapterInterface.onInfoClicked(kpsContentEntity)
            }
            viewBind.itemWebContentListEmptyHintExploreTextView.setOnClickListener {
                webContentListAdapterInterface.onExploreClicked()
            }
        }
    }

    /**
     * Has no bindData; the layout is shown exactly as inflated.
     */
    inner class LoadingViewHolder : RecyclerView.ViewHolder {

        constructor(itemView: View) : super(itemView)
    }

    inner class UnknownTypeViewHolder : RecyclerView.ViewHolder {

        constructor(itemView: View) : super(itemView)
    }
}
