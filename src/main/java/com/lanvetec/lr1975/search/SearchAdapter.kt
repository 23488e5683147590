/*
 * Shows search screen rows in a RecyclerView: search history, a results header, audio and article
 * results, and empty, error and loading states. The caller passes a list of SearchStateEntity
 * values to updateDataSet. getItemViewType maps each entry to a view type, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it from the entry at that position.
 * Holders call back through SearchAdapterInterface for clicks and to read the current keyword,
 * which indexesOf locates in text so it can be coloured. playingId and playingState are shared by
 * all audio rows to choose each row's play, playing or lock indicator.
 */
package com.lanvetec.lr1975.search

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.chip.Chip
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.ItemSearchArticleBinding
import com.lanvetec.lr1975.databinding.ItemSearchAudioBinding
import com.lanvetec.lr1975.databinding.ItemSearchDefaultBinding
import com.lanvetec.lr1975.databinding.ItemSearchEmptyBinding
import com.lanvetec.lr1975.databinding.ItemSearchErrorBinding
import com.lanvetec.lr1975.databinding.ItemSearchResultHeaderBinding
import com.zalveren.kpssdk.audio.PlaybackState
import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * adapterInterface is called during binding, as well as from click listeners, so it must be able
 * to answer getSearchKeyWord whenever a row is bound.
 */
class SearchAdapter(val adapterInterface: SearchAdapterInterface) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        
    /**
     * Public and mutable, but updateDataSet is the path that also notifies the RecyclerView;
     * changing the list directly without notifying leaves the displayed rows out of step with it.
     */
    val contentDataSet: MutableList<SearchStateEntity<*>> = mutableListOf()
    /**
     * An empty string means no audio is playing; updatePlayingId turns a null id into "".
     */
    var playingId: String = ""
    /**
     * Read together with playingId: a row shows the playing animation only when its id matches and
     * this is PlaybackState.PLAYING.
     */
    var playingState: PlaybackState? = null
    /**
     * The view type values must stay distinct, because getItemViewType and onCreateViewHolder
     * match on them in when branches.
     */
    private val VIEW_TYPE_AUDIO_CONTENT = 1
    private val VIEW_TYPE_ARTICLE_CONTENT = 2
    private val VIEW_TYPE_EMPTY = 3
    private val VIEW_TYPE_LOADING = 4
    private val VIEW_TYPE_ERROR = 5
    private val VIEW_TYPE_DEFAULT = 6

    /**
     * 0 is used for the results header and is also matched in onCreateViewHolder, so it must not
     * equal any other view type.
     */
    private var VIEW_TYPE_HEADER = 0

    /**
     * Implemented by the host; getSearchKeyWord is called on every bind of the header, result and
     * empty rows.
     */
    interface SearchAdapterInterface{
        fun onError()
        fun onContentClick(content: KPSContentEntity)
        fun getSearchKeyWord(): String
        fun onHistoryClicked(keyword: String)
        fun onClearHistoryClicked()
    }
    /**
     * Replaces the whole list and refreshes every row, so the RecyclerView does no item diffing or
     * change animations.
     */
    fun updateDataSet(newData: List<SearchStateEntity<*>>) {
        contentDataSet.clear()
        contentDataSet.addAll(newData)

        notifyDataSetChanged()
    }

    /**
     * Refreshes every row because any audio row may gain or lose the playing indicator.
     */
    fun updatePlayingId(id: String?) {
        playingId = id ?: ""
        notifyDataSetChanged()
    }

    /**
     * Skips the refresh when the state is unchanged, so repeated reports of the same state cause
     * no rebinds.
     */
    fun updatePlayingState(newState: PlaybackState?) {
        if (playingState != newState) {
            playingState = newState
            notifyDataSetChanged()
        }
    }

    /**
     * Every holder is inflated with attachToRoot false, because the RecyclerView attaches item
     * views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_AUDIO_CONTENT -> {
                AudioViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_audio, parent, false))
            }
            VIEW_TYPE_ARTICLE_CONTENT -> {
                ArticleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_article, parent, false))
            }
            VIEW_TYPE_ERROR -> {
                ErrorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_error, parent, false))
            }
            VIEW_TYPE_EMPTY -> {
                EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_empty, parent, false))
            }
            VIEW_TYPE_DEFAULT -> {
                DefaultViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_default, parent, false))
            }
            VIEW_TYPE_HEADER -> {
                ResultHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_result_header, parent, false))
            }
            else -> {
                // Covers VIEW_TYPE_LOADING and any view type not matched above.
                LoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading_fullscreen, parent, false))
            }
        }
    }

    /**
     * A holder is filled only when its type and the entity's class agree; if they do not, it is
     * left as it was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadingViewHolder) {
            // loading rows have nothing to bind
        } else {
            // Loading rows return before this lookup, so the entity is read only for rows that
            // bind data.
            val entity = contentDataSet[position]
            if (holder is AudioViewHolder && entity is SearchStateEntity.SearchResultEntity) {
                holder.bindData(entity.contentData)
            } else if (holder is ArticleViewHolder && entity is SearchStateEntity.SearchResultEntity) {
                holder.bindData(entity.contentData)
            } else if (holder is ErrorViewHolder && entity is SearchStateEntity.SearchErrorResultEntity) {
                holder.bindData(entity.errorMsg)
            } else if (holder is EmptyViewHolder) {
                holder.bindData(adapterInterface.getSearchKeyWord())
            } else if (holder is DefaultViewHolder && entity is SearchStateEntity.SearchDefaultEntity) {
                holder.bindData(entity.history)
            } else if (holder is ResultHeaderViewHolder) {
                holder.bindData()
            }
        }
    }

    override fun getItemCount(): Int {
        return contentDataSet.size
    }

    /**
     * A result whose content type is exactly "audio" gets the audio layout; every other type,
     * including null, falls to the article layout. Entities not listed, such as the loading state,
     * get VIEW_TYPE_LOADING.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val currentData = contentDataSet[position]) {
            is SearchStateEntity.SearchResultEntity -> {
                when (currentData.contentData.type) {
                    "audio" -> VIEW_TYPE_AUDIO_CONTENT
                    else -> VIEW_TYPE_ARTICLE_CONTENT
                }
            }
            is SearchStateEntity.SearchEmptyResultEntity -> VIEW_TYPE_EMPTY
            is SearchStateEntity.SearchErrorResultEntity -> VIEW_TYPE_ERROR
            is SearchStateEntity.SearchDefaultEntity -> VIEW_TYPE_DEFAULT
            is SearchStateEntity.SearchResultHeaderEntity -> VIEW_TYPE_HEADER
            else -> VIEW_TYPE_LOADING
        }
    }

    /**
     * Shows the no-results message with the keyword coloured inside it.
     */
    inner class EmptyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val viewBind = ItemSearchEmptyBinding.bind(itemView)

        fun bindData(keyWord: String){
            // The keyword is formatted into the string resource, so it is searched for in the
            // finished text.
            val title = itemView.context.getString(R.string.search_empty_result_hint_title, keyWord)
            val titleSpan = SpannableString(title)
            title.indexesOf(keyWord, false).apply {
                if (this.isNotEmpty()) {
                    // Only the first occurrence is coloured. Because the text is set inside this
                    // branch, a keyword that cannot be found in the formatted string leaves the
                    // view with its previous text.
                    titleSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.color_primary)), this[0], this[0] + keyWord.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    viewBind.itemSearchEmptyTitleTextView.text = titleSpan
                }
            }
        }
    }

    /**
     * Returns the start index of each non-overlapping match, in order, or an empty list for a null
     * receiver. For example, "aaaa".indexesOf("aa") gives [0, 2]. Declared on the adapter so the
     * inner holders can call it on any string.
     */
    fun String?.indexesOf(
        substr: String,
        ignoreCase: Boolean = true
    ): List<Int> =
        this?.let {
            (
                if (ignoreCase) {
                    // Escaping makes characters such as "." or "+" in the keyword match literally
                    // rather than as regex syntax.
                    Regex.escape(substr).toRegex(RegexOption.IGNORE_CASE)
                } else {
                    Regex.escape(substr).toRegex()
                }
            )
                .findAll(this)
                .map { it.range.start }
                .toList()
        } ?: emptyList()

    /**
     * Builds the history section: a clear action and one chip per past keyword.
     */
    inner class DefaultViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val viewBind = ItemSearchDefaultBinding.bind(itemView)

            fun bindData(history: List<String>){
                // The clear action is coloured and wired only when there is history; otherwise it
                // is greyed and its click does nothing, which also replaces any listener left from
                // an earlier bind.
                if (history.isNotEmpty()) {
                    viewBind.itemSearchDefaultHistoryClearTextView.setOnClickListener {
                        adapterInterface.onClearHistoryClicked()
                    }
                    viewBind.itemSearchDefaultHistoryClearTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_primary))
                } else {
                    viewBind.itemSearchDefaultHistoryClearTextView.setOnClickListener {
                        //do nothing
                    }
                    viewBind.itemSearchDefaultHistoryClearTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_919191))
                }
                // Chips from a previous bind are removed first, so rebinding does not duplicate
                // them.
                viewBind.itemSearchDefaultHistoryChipGroup.removeAllViews()
                for (item in history) {
                    val chip = Chip(itemView.context).apply {
                        // The keyword is stored in the tag, and the click listener reads the tag
                        // back to pass to onHistoryClicked.
                        tag = item
                        text = item
                        setTextSize(14f)
                    }
                    viewBind.itemSearchDefaultHistoryChipGroup.addView(chip)
                    chip.setOnClickListener {view ->
                        adapterInterface.onHistoryClicked(view.tag.toString())
                    }
                }
            }
        }

        /**
         * Shows the results title with every occurrence of the keyword coloured.
         */
        inner class ResultHeaderViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val viewBind = ItemSearchResultHeaderBinding.bind(itemView)

            fun bindData() {

                // getSearchKeyWord is called again for each use here, so all uses assume it
                // returns the same value throughout the bind.
                val title = itemView.context.resources.getString(R.string.search_section_title_result, adapterInterface.getSearchKeyWord())
                val titleSpan = SpannableString(title)
                title.indexesOf(adapterInterface.getSearchKeyWord(), false).forEach {
                    titleSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.color_primary)), it, it + adapterInterface.getSearchKeyWord().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                viewBind.textView.text = titleSpan

            }
        }

    /**
     * Binds an article result or any other non-audio result: highlighted title, description,
     * cover, state tag and click handling.
     */
    inner class ArticleViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val viewBind = ItemSearchArticleBinding.bind(itemView)

            /**
             * The tag, title and description are cleared first because this holder may be recycled
             * from another article. A missing name or description falls back to "", and a missing
             * cover loads nothing.
             */
            fun bindData(contentEntity: KPSContentEntity) {
                viewBind.itemWebContentListArticleStateTagTextView.isVisible = false
                viewBind.itemWebContentListArticleTitleTextView.text = ""
                viewBind.itemWebContentListArticleDescTextView.text = ""
                contentEntity.let {entity ->
                    val title = entity.name.firstOrNull()?.name ?: ""
                    val titleSpan = SpannableString(title)
                    // Case-sensitive search, so a keyword typed with different case than the title
                    // is not coloured.
                    title.indexesOf(adapterInterface.getSearchKeyWord(), false)?.forEach {
                        titleSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.color_primary)), it, it + adapterInterface.getSearchKeyWord().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    viewBind.itemWebContentListArticleTitleTextView.text = titleSpan
                    // Every <br> becomes a newline before the HTML is parsed. This plain
                    // description is shown unless a search highlight below replaces it.
                    viewBind.itemWebContentListArticleDescTextView.text = Html.fromHtml((entity.descriptions.firstOrNull()?.description ?: "").replace("<br>", "\n", false), Html.FROM_HTML_MODE_COMPACT)
                    // 8 is the corner radius and 0 the margin given to
                    // RoundedCornersTransformation; FitCenter runs before the rounding.
                    val coverImageTransformation = MultiTransformation(
                        FitCenter(),
                        RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)
                    )
                    Glide.with(itemView.context)
                        .load(entity.covers.firstOrNull()?.getImageUrl(100))
                        .apply(RequestOptions.bitmapTransform(coverImageTransformation))
                        .into(viewBind.itemWebContentListArticleCoverImageView)
                    // The listener is set on every bind, replacing the one from any previous
                    // entity in this recycled holder.
                    viewBind.root.setOnClickListener {
                        adapterInterface.onContentClick(entity)
                    }

                    // The state tag is shown only for KPSArticleContentEntity; for other entities
                    // it stays hidden from the reset at the start of bindData.
                    if (entity is KPSArticleContentEntity) {
                        viewBind.itemWebContentListArticleStateTagTextView.isVisible = true
                        // public is checked before free, so an article that is both shows the
                        // public label; one that is neither has its tag hidden.
                        when {
                            entity.public -> {
                                viewBind.itemWebContentListArticleStateTagTextView.text = itemView.context.resources.getString(R.string.content_tag_public)
                            }

                            entity.free -> {
                                viewBind.itemWebContentListArticleStateTagTextView.text = itemView.context.resources.getString(R.string.content_tag_free)
                            }

                            else -> {
                                viewBind.itemWebContentListArticleStateTagTextView.isVisible = false
                                viewBind.itemWebContentListArticleStateTagTextView.text = "付費"
                            }
                        }
                    }

                    // Entries of type "name" are dropped. A "description" highlight is preferred,
                    // and otherwise the first remaining entry is used. If none remain, the plain
                    // description set above stays.
                    entity.searchHighlights?.let { searchHighlights ->
                        val filterSet = searchHighlights.filter { it.type != "name" }
                        filterSet.find { it.type == "description" }?.let { highlight ->
                            val des = highlight.paragraph.replace("<br>", "\n", false).replace("\n", "", false)
                            val descriptionSpan = SpannableString(des)
                            des.indexesOf(adapterInterface.getSearchKeyWord(), false).forEach {
                                descriptionSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.color_primary)), it, it + adapterInterface.getSearchKeyWord().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            // The coloured spans are written out as HTML and parsed back with
                            // fromHtml to get the text shown in the view.
                            val content = HtmlCompat.toHtml(descriptionSpan, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
                            viewBind.itemWebContentListArticleDescTextView.text = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)
                        } ?: kotlin.run {
                            if (filterSet.isNotEmpty()) {
                                val des = filterSet[0].paragraph.replace("<br>", "\n", false).replace("\n", "", false)
                                val descriptionSpan = SpannableString(des)
                                des.indexesOf(adapterInterface.getSearchKeyWord(), false).forEach {
                                    descriptionSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.color_primary)), it, it + adapterInterface.getSearchKeyWord().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                                val content =
                                    HtmlCompat.toHtml(
                                        descriptionSpan,
                                        HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE
                                    )
                                viewBind.itemWebContentListArticleDescTextView.text = Html.fromHtml(
                                    content,
                                    Html.FROM_HTML_MODE_COMPACT
                                )
                            }
                        }
                    }

                }
            }
        }

        /**
         * Binds an audio result: highlighted title, description, cover, and a play, playing or
         * lock indicator.
         */
        inner class AudioViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            private val viewBind = ItemSearchAudioBinding.bind(itemView)


            fun bindData(contentEntity: KPSContentEntity) {

                // As for articles, an entity without a name yields an empty title and nothing is
                // coloured.
                val title = contentEntity.name.firstOrNull()?.name ?: ""
                val titleSpan = SpannableString(title)
                title.indexesOf(adapterInterface.getSearchKeyWord(), false)?.forEach {
                    titleSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.color_primary)), it, it + adapterInterface.getSearchKeyWord().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                viewBind.itemSearchAudioTitleTextView.text = titleSpan
                val desc = contentEntity.descriptions.firstOrNull()?.description ?: ""
                // Visibility follows the first plain description only; a search highlight set
                // later changes the text but not this visibility.
                viewBind.itemSearchAudioDescTextView.isVisible = desc.isNotEmpty()
                viewBind.itemSearchAudioDescTextView.text = desc
                // An entity without a cover produces "", which the check below uses to skip
                // loading.
                val imageUrl = contentEntity.covers.firstOrNull()?.getImageUrl(100) ?: ""
                val coverImageTransformation = MultiTransformation(
                    FitCenter(),
                    RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)
                )
                // With no URL no request is started, so this bind leaves the cover image view
                // unchanged.
                if (imageUrl.isNotEmpty()) {
                    Glide.with(itemView.context)
                        .load(imageUrl)
                        .error(R.drawable.ic_audio_empty_state_placeholder)
                        .placeholder(R.drawable.ic_audio_empty_state_placeholder)
                        .apply(RequestOptions.bitmapTransform(coverImageTransformation))
                        .into(viewBind.itemSearchAudioCoverImageView)
                }

                // The indicator, duration and click listener are set only for
                // KPSAudioContentEntity; other entity types bound here get none of them.
                if (contentEntity is KPSAudioContentEntity) {
                    if (contentEntity.hasAuth) {
                        // Example: with playingId equal to this id and playingState PLAYING, the
                        // animation is shown and the static icon is hidden. With a matching id but
                        // any other state, the grey play icon is shown.
                        if (contentEntity.id == playingId && playingState == PlaybackState.PLAYING) {
                            viewBind.playingLottieView.visibility = View.VISIBLE
                            viewBind.cover.visibility = View.INVISIBLE
                            viewBind.cover.setImageResource(R.drawable.ic_audio_playing)
                        } else {
                            viewBind.playingLottieView.visibility = View.GONE
                            viewBind.cover.visibility = View.VISIBLE
                            viewBind.cover.setImageResource(R.drawable.ic_grey_audio_play)
                        }
                    } else {
                        // Without hasAuth the lock icon is shown whatever the playback state.
                        viewBind.playingLottieView.visibility = View.GONE
                        viewBind.cover.visibility = View.VISIBLE
                        viewBind.cover.setImageResource(R.drawable.ic_lock_32)
                    }

                    // The duration divided by 60 is formatted into the audio_duration string; with
                    // no kpsAudioEntity the duration view is left unchanged.
                    contentEntity.kpsAudioEntity?.let {
                        viewBind.duration.text = itemView.context.getString(R.string.audio_duration, (it.duration / 60).toString())
                        viewBind.duration.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_primary))
                    }

                    viewBind.root.apply {
                        setOnClickListener {
                            adapterInterface.onContentClick(contentEntity)
                        }
                    }
                }
                // Same choice as for articles: "name" entries are dropped and a "description"
                // highlight is preferred over the first remaining one.
                contentEntity.searchHighlights?.let { searchHighlights ->
                    val filterSet = searchHighlights.filter { it.type != "name" }
                    filterSet.find { it.type == "description" }?.let { highlight ->
                        val des = highlight.paragraph
                        val descriptionSpan = SpannableString(des)
                        des.indexesOf(adapterInterface.getSearchKeyWord(), false).forEach {
                            descriptionSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.color_primary)), it, it + adapterInterface.getSearchKeyWord().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        val desc =
                            HtmlCompat.toHtml(
                                descriptionSpan,
                                HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE
                            )
                        viewBind.itemSearchAudioDescTextView.text = Html.fromHtml(
                            desc,
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    } ?: kotlin.run {
                        if (filterSet.isNotEmpty()) {
                            val des = filterSet[0].paragraph
                            val descriptionSpan = SpannableString(des)
                            des.indexesOf(adapterInterface.getSearchKeyWord(), false).forEach {
                                descriptionSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.color_primary)), it, it + adapterInterface.getSearchKeyWord().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            val desc =
                                HtmlCompat.toHtml(
                                    descriptionSpan,
                                    HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE
                                )
                            viewBind.itemSearchAudioDescTextView.text = Html.fromHtml(
                                desc,
                                Html.FROM_HTML_MODE_COMPACT
                            )
                        }
                    }
                }
            }
        }

        /**
         * Shown for SearchErrorResultEntity entries.
         */
        inner class ErrorViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            private val viewBind = ItemSearchErrorBinding.bind(itemView)


            fun bindData(errorMsg: String) {
                // Each time an error row is bound, the host is notified through onError.
                adapterInterface.onError()
            }
        }

        /**
         * Has no views to bind; onBindViewHolder returns early for it.
         */
        inner class LoadingViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView)

}
