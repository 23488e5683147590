/*
 * Drives a RecyclerView that shows one folder of content. The first entity in contentDataSet is
 * drawn as a header that summarises the whole list, and every later entity becomes a row whose
 * layout is picked from its type string. The host pushes state in through the update methods,
 * which rebind the whole list; updatePlayingState does so only when the state changes. During
 * binding, audio rows read the shared playingId, playingState and play-record list, and the header
 * reads folderType. While the list is empty the adapter reports one item and shows a loading row,
 * and row taps and header buttons go back to the host through TocInterface.
 */
package com.lanvetec.lr1975.toc

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Html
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
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.ItemArticleListContentBinding
import com.lanvetec.lr1975.databinding.ItemAudioListAudioContentBinding
import com.lanvetec.lr1975.databinding.ItemAudioListHeaderBinding
import com.lanvetec.lr1975.databinding.ItemChapterBinding
import com.lanvetec.lr1975.databinding.ItemFolderListContentBinding
import com.lanvetec.lr1975.databinding.ItemSectionBinding
import com.lanvetec.lr1975.db.audio.AudioPlayRecord
import com.zalveren.kpssdk.audio.PlaybackState
import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class TocAdapter(val audioPlayListInterface: TocInterface) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; the
     * loading code is negative, so it cannot clash with a content code.
     */
    private var VIEW_TYPE_HEADER = 0
    private val VIEW_TYPE_AUDIO_CONTENT = 1
    private val VIEW_TYPE_ARTICLE_CONTENT = 2
    private val VIEW_TYPE_FOLDER = 3
    private val VIEW_TYPE_UNKNOWN = 4
    private val VIEW_TYPE_LOADING = -1
    private val VIEW_TYPE_CHAPTER = 5
    private val VIEW_TYPE_SECTION = 6

    /**
     * Owned by the adapter and replaced wholesale by updateDataSet. Index 0 is the header entity,
     * and folder, chapter and section rows read it to get the title they pass on tap.
     */
    val contentDataSet: MutableList<KPSContentEntity> = mutableListOf()
    /**
     * Latest play records, matched to audio rows by a trackId equal to the row's content id.
     */
    private val allTrackLatestRecordList: MutableList<AudioPlayRecord> = mutableListOf()
    /**
     * Together with playingId, decides which audio row shows the playing animation; both are read
     * only at bind time.
     */
    var playingState: PlaybackState? = null
    /**
     * An empty string means no row is treated as playing, since updatePlayingId maps null to "".
     */
    var playingId = ""
    /**
     * Read only by the header, to choose its start button label and callback; the default value
     * falls into the generic play branch.
     */
    var folderType = "folder"

    /**
     * Copies the items into the adapter's own list rather than keeping the caller's list, and
     * leaves folderType at its previous value.
     */
    fun updateDataSet(newData: MutableList<KPSContentEntity>) {
        contentDataSet.clear()
        contentDataSet.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Sets folderType before notifying, so the header rebinds with the new button behaviour.
     */
    fun updateDataSet(newData: MutableList<KPSContentEntity>, folderType: String) {
        this.folderType = folderType
        contentDataSet.clear()
        contentDataSet.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Rebinds every row, so both the previously playing row and the new one refresh.
     */
    fun updatePlayingId(id: String?) {
        this.playingId = id ?: ""
        notifyDataSetChanged()
    }

    /**
     * Skips the refresh when the state is unchanged, so repeated identical playback updates do not
     * rebind the whole list.
     */
    fun updatePlayingState(newState: PlaybackState?) {
        if (this.playingState != newState) {
            this.playingState = newState
            notifyDataSetChanged()
        }
    }

    /**
     * Maps each view-type code to its layout and holder; any code not listed falls through to the
     * unknown-content layout, whose holder binds nothing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_audio_list_header, parent, false)
                HeaderViewHolder(view)
            }

            VIEW_TYPE_AUDIO_CONTENT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_audio_list_audio_content, parent, false)
                AudioViewHolder(view)
            }

            VIEW_TYPE_ARTICLE_CONTENT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_article_list_content, parent, false)
                ArticleViewHolder(view)
            }

            VIEW_TYPE_FOLDER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_folder_list_content, parent, false)
                FolderViewHolder(view)
            }

            VIEW_TYPE_LOADING -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_loading_fullscreen, parent, false)
                LoadingViewHolder(view)
            }

            VIEW_TYPE_CHAPTER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chapter, parent, false)
                ChapterViewHolder(view)
            }

            VIEW_TYPE_SECTION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_section, parent, false)
                SectionViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_unknown_content, parent, false)
                UnknownViewHolder(view)
            }
        }
    }

    /**
     * The loading check must come first: the loading row exists only while contentDataSet is
     * empty, so indexing the list for it would throw. Unknown holders match no branch and stay
     * unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadingViewHolder) {
            return
        }

        val contentEntity = contentDataSet[position]
        when (holder) {
            is HeaderViewHolder -> {
                holder.bindData(contentEntity)
            }

            is AudioViewHolder -> {
                holder.bindData(contentEntity)
            }

            is ArticleViewHolder -> {
                holder.bindData(contentEntity)
            }

            is FolderViewHolder -> {
                holder.bindData(contentEntity)
            }

            is ChapterViewHolder -> {
                holder.bindData(contentEntity)
            }

            is SectionViewHolder -> {
                holder.bindData(contentEntity)
            }
        }
    }

    /**
     * Reports one item for an empty list so that the loading row can appear; otherwise the count
     * equals the list size, header included.
     */
    override fun getItemCount(): Int {
        return if (contentDataSet.size == 0) 1 else contentDataSet.size
    }

    /**
     * Position 0 is the header whatever its own type. Other positions map "audio", "article",
     * "chapter" and "section" to their codes, and every other type string to the folder layout.
     */
    override fun getItemViewType(position: Int): Int {
        if (contentDataSet.size == 0) return VIEW_TYPE_LOADING
        if (position == 0) return VIEW_TYPE_HEADER
        return when (contentDataSet[position].type) {
            "audio" -> VIEW_TYPE_AUDIO_CONTENT
            "article" -> VIEW_TYPE_ARTICLE_CONTENT
            "chapter" -> VIEW_TYPE_CHAPTER
            "section" -> VIEW_TYPE_SECTION
            else -> VIEW_TYPE_FOLDER
        }
    }

    /**
     * Callbacks from rows to the host; the header uses onDescMoreClick, onStartPlayClick,
     * onStartReadyClick and onAudioBookOrChapterPlay depending on folderType.
     */
    interface TocInterface {
        /**
         * Receives the tapped folder, chapter or section entity together with the first name of
         * the header entity, or "" when it has none.
         */
        fun onFolderClick(contentEntity: KPSContentEntity, title: String)
        fun onAudioContentClick(kpsAudioContentEntity: KPSAudioContentEntity)
        fun onArticleContentClick(kpsArticleContentEntity: KPSArticleContentEntity)
        fun onAudioBookOrChapterPlay(contentEntity: KPSContentEntity)
        fun onDescMoreClick(contentEntity: KPSContentEntity)
        fun onStartPlayClick(contentEntity: KPSContentEntity)
        fun onStartReadyClick(contentEntity: KPSContentEntity)
        fun isLogin(): Boolean
        fun isEnableBackgroundHighlight(): Boolean
    }

    /**
     * Summarises the whole list, not only its own entity: it scans contentDataSet for audio
     * entities to fill the duration and count fields, and hides those fields when there are none.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewBind = ItemAudioListHeaderBinding.bind(itemView)

        /**
         * Title and authors come from the first name and the first author group; when those are
         * empty, the views keep whatever text they already had.
         */
        @SuppressLint("SetTextI18n")
        fun bindData(contentEntity: KPSContentEntity) {
            if (contentEntity.name.isNotEmpty()) {
                if (contentEntity.name[0].name.isNotEmpty()) {
                    viewBind.itemAudioListHeaderTitleTextView.text = contentEntity.name[0].name
                }
            }

            contentEntity.run {
                // Joins the first group's authors with ", " and adds no trailing separator; for
                // example, ["A", "B", "C"] gives "A, B, C".
                if (kpsAuthor.isNotEmpty()) {
                    if ((kpsAuthor[0]).authors.isNotEmpty()) {
                        var authors = ""
                        for (i in 0 until (kpsAuthor[0]).authors.size) {
                            authors += (kpsAuthor[0]).authors[i]
                            if (i < (kpsAuthor[0]).authors.size - 1) {
                                authors += ", "
                            }
                        }
                        viewBind.itemAudioListHeaderAuthorTextView.text = authors
                    }
                }
            }


            val folderList = contentDataSet.filterIsInstance<KPSArticleContentEntity>()
            // Counts only KPSAudioContentEntity items, and the header entity is counted too if it
            // is one.
            val audioList = contentDataSet.filterIsInstance<KPSAudioContentEntity>()
            // Sums audio durations, counting an item whose audio entity is null as 0.
            var totalDuration = 0L
            contentDataSet.forEach {
                if (it is KPSAudioContentEntity) {
                    totalDuration += (it.kpsAudioEntity?.duration ?: 0L)
                }
            }

            // Integer division by 60 truncates; for example, durations of 90 and 45 give a total
            // of 135, shown as "2".
            viewBind.itemAudioListHeaderTotalDurationTextView.text =
                itemView.context.resources.getString(R.string.audio_duration, (totalDuration / 60).toString())
            viewBind.itemAudioListHeaderTotalUnitCountTextView.text = audioList.size.toString()

            viewBind.itemAudioListHeaderDescMoreTextView.setOnClickListener {
                audioPlayListInterface.onDescMoreClick(contentEntity)
            }

            // Uses the first description, or an empty string when there is none. Newlines become
            // <br> because HTML parsing would otherwise collapse them.
            val descStr = contentEntity.descriptions.firstOrNull()?.description?.replace("\n", "<br>") ?: ""

            // The more link, the description text and the middle divider are shown only when a
            // first description exists and is non-empty.
            viewBind.itemAudioListHeaderDescMoreTextView.isVisible = descStr.isNotEmpty()
            viewBind.itemAudioListHeaderDescTextView.isVisible = descStr.isNotEmpty()
            viewBind.itemAudioListHeaderMiddleDivideLineView.isVisible = descStr.isNotEmpty()
            viewBind.itemAudioListHeaderDescTextView.text = Html.fromHtml(descStr, HtmlCompat.FROM_HTML_MODE_COMPACT)

            // FitCenter runs first, then all corners are rounded with radius 8 and no margin;
            // every row type builds the same transformation.
            val multi = MultiTransformation(FitCenter(), RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL))

            // The header asks for the cover URL at 200 while rows ask for 100; without a cover, no
            // request is made and the image view is left as it is.
            if (contentEntity.covers.isNotEmpty()) {
                Glide.with(itemView.context)
                    .load(contentEntity.covers[0].getImageUrl(200))
                    .apply(RequestOptions.bitmapTransform(multi))
                    .into(viewBind.itemAudioListHeaderCoverImageView)
            }

            // folderType picks both the button label and the callback: "album" and "chapter" play
            // the whole group, "issue" opens the reader, anything else uses onStartPlayClick.
            if (folderType == "album") {
                viewBind.itemAudioListHeaderStartPlayButton.text = "播放此書"
                viewBind.itemAudioListHeaderStartPlayButton.setOnClickListener {
                    audioPlayListInterface.onAudioBookOrChapterPlay(contentEntity)
                }
            } else if (folderType == "chapter") {
                viewBind.itemAudioListHeaderStartPlayButton.text = "播放此章"
                viewBind.itemAudioListHeaderStartPlayButton.setOnClickListener {
                    audioPlayListInterface.onAudioBookOrChapterPlay(contentEntity)    //本章播放
                }
            } else if (folderType == "issue") {
                viewBind.itemAudioListHeaderStartPlayButton.text = "開始閱讀"
                viewBind.itemAudioListHeaderStartPlayButton.setOnClickListener {
                    audioPlayListInterface.onStartReadyClick(contentEntity)
                }
            } else {
                viewBind.itemAudioListHeaderStartPlayButton.text = "開始播放"
                viewBind.itemAudioListHeaderStartPlayButton.setOnClickListener {
                    audioPlayListInterface.onStartPlayClick(contentEntity)
                }
            }

            // This runs after the description visibility step, so when the list has no audio items
            // the middle divider stays hidden even if a description exists.
            if (audioList.isEmpty()) {
                viewBind.itemAudioListHeaderTotalDurationTextTextView.setVisibility(View.GONE)
                viewBind.itemAudioListHeaderTotalUnitCountTextTextView.setVisibility(View.GONE)
                viewBind.itemAudioListHeaderTotalDurationTextView.setVisibility(View.GONE)
                viewBind.itemAudioListHeaderTotalUnitCountTextView.setVisibility(View.GONE)
                viewBind.itemAudioListHeaderMiddleDivideLineView.setVisibility(View.GONE)
            }

            // A list that holds only the header entity has no rows below it, so the lower divider
            // is hidden.
            if (contentDataSet.size == 1) {
                viewBind.itemAudioListHeaderDivideLineView.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Rows for audio entities, where the play indicator, lock icon, duration and resume progress
     * all depend on adapter state read during binding.
     */
    inner class AudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewBind = ItemAudioListAudioContentBinding.bind(itemView)

        fun bindData(contentEntity: KPSContentEntity) {
            // The name list must be non-empty, because name[0] throws otherwise.
            val title = contentEntity.name[0].name

            viewBind.title.text = title
            viewBind.title.setTypeface(Typeface.DEFAULT_BOLD)
            // Resets the background, duration visibility and duration icon on every bind, because
            // a recycled holder may still carry the highlighted or finished look of another track.
            viewBind.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.color_ffffff))
            viewBind.duration.setVisibility(View.VISIBLE)
            viewBind.duration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            (contentEntity as? KPSAudioContentEntity)?.let {
                if (it.hasAuth) {
                    // A row counts as playing only when its id equals playingId and the state is
                    // PLAYING, so a paused current track shows the normal play icon. Rows without
                    // hasAuth show the lock icon whatever the playback state.
                    if (contentEntity.id == playingId && playingState == PlaybackState.PLAYING) {
                        viewBind.playingLottieView.setVisibility(View.VISIBLE)
                        viewBind.cover.setVisibility(View.INVISIBLE)
                        viewBind.cover.setImageResource(R.drawable.ic_audio_playing)
                        // Highlighting the playing row's background is decided by the host.
                        if (audioPlayListInterface.isEnableBackgroundHighlight()) {
                            viewBind.root.setBackgroundColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.color_bg
                                )
                            )
                        }
                    } else {
                        viewBind.playingLottieView.setVisibility(View.GONE)
                        viewBind.cover.setVisibility(View.VISIBLE)
                        viewBind.cover.setImageResource(R.drawable.ic_grey_audio_play)
                    }
                } else {
                    viewBind.playingLottieView.setVisibility(View.GONE)
                    viewBind.cover.setVisibility(View.VISIBLE)
                    viewBind.cover.setImageResource(R.drawable.ic_lock_32)
                }

                it.kpsAudioEntity?.let { audioPlayEntity ->
                    val duration = audioPlayEntity.duration
                    // Splits the duration by 60 into a quotient and a remainder; for example, 125
                    // gives 2 and 5, padded below to "02" and "05".
                    val minutes = duration / 60
                    val seconds = duration % 60

                    val display = String.format("%02d", minutes)
                    val displaySecond = String.format("%02d", seconds)

                    if (minutes == 0L) {
                        viewBind.duration.text = itemView.context.getString(
                            R.string.audio_second_duration,
                            duration.toString()
                        )
                    } else {
                        viewBind.duration.text = itemView.context.getString(
                            R.string.audio_duration,
                            minutes.toString()
                        )
                    }

                    // The text set here replaces the one chosen just above, so the row shows both
                    // padded fields, for example "02" and "05" for 125.
                    viewBind.duration.text = itemView.context.resources.getString(
                        R.string.audio_duration_format,
                        display,
                        displaySecond
                    )
                    viewBind.duration.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_primary
                        )
                    )
                }

                // The cast sits inside the as? block, so it is only reached for audio entities.
                viewBind.root.setOnClickListener {
                    audioPlayListInterface.onAudioContentClick(contentEntity as KPSAudioContentEntity)
                }

                // Takes the first record whose trackId matches this row; when none matches, no
                // progress UI is shown.
                val trackRecord = allTrackLatestRecordList.find { rc -> rc.trackId == contentEntity.id }

                // The resume views start hidden and are shown only when a record leaves 5 or more.
                viewBind.continuePlayTime.setVisibility(View.GONE)
                viewBind.continueProgressBar.setVisibility(View.GONE)

                trackRecord?.let {
                    // Remaining amount, total minus end position; below 5 the track is drawn as
                    // finished, with grey text and a done icon. For example, a total of 300 with
                    // an end of 297 leaves 3, so the track is shown as finished.
                    val total = it.totalDuration - it.endPosition

                    if (total < 5) {
                        viewBind.duration.setTextColor(itemView.context.getColor(R.color.color_c7c7c7))
                        viewBind.duration.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_audio_track_done_10, 0, 0, 0)
                    } else {
                        // Otherwise the duration text is swapped for a progress bar and a
                        // remaining-time label, and the bar values are truncated to Int.
                        viewBind.duration.setVisibility(View.GONE)
                        viewBind.continuePlayTime.setVisibility(View.VISIBLE)
                        viewBind.continueProgressBar.setVisibility(View.VISIBLE)
                        viewBind.continueProgressBar.setMax(it.totalDuration.toInt())
                        viewBind.continueProgressBar.setProgress(it.endPosition.toInt())

                        val minutes = total / 60
                        val seconds = total % 60

                        String.format("%02d", minutes)
                        String.format("%02d", seconds)

                        // Shows whole minutes when the quotient by 60 is at least 1, otherwise the
                        // remainder: 130 left gives 2 minutes and 45 left gives 45 seconds.
                        viewBind.continuePlayTime.setText(
                            if (minutes > 0) {
                                "還剩" + minutes + "分鐘"
                            } else {
                                "還剩" + seconds + "秒"
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Rows for entities whose type is "article".
     */
    inner class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind = ItemArticleListContentBinding.bind(itemView)

        fun bindData(contentEntity: KPSContentEntity) {
            contentEntity.run {
                // Assumes a non-empty name list; an empty one throws during binding. Without a
                // description the text is empty.
                viewBind.itemArticleListContentTitleTextView.setText((name[0]).name)
                viewBind.itemArticleListContentDescTextView.setText(descriptions.firstOrNull()?.description ?: "")

                when {
                    else -> {
                        val multi = MultiTransformation(FitCenter(), RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL))

                        if (covers.isNotEmpty()) {
                            Glide.with(itemView.context)
                                .load(covers[0].getImageUrl(100))
                                .apply(RequestOptions.bitmapTransform(multi))
                                .into(viewBind.itemArticleListContentCoverImageView)
                        }
                    }
                }
            }

            // A tap is forwarded only when the entity really is a KPSArticleContentEntity;
            // otherwise the listener does nothing.
            viewBind.root.setOnClickListener {
                (contentEntity as? KPSArticleContentEntity)?.let {
                    audioPlayListInterface.onArticleContentClick(it)
                }
            }
        }
    }

    /**
     * Rows for every type string that no other layout matches.
     */
    inner class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind = ItemFolderListContentBinding.bind(itemView)

        /**
         * Unlike the article row, this needs both name and descriptions to be non-empty, because
         * descriptions[0] throws on an empty list.
         */
        fun bindData(contentEntity: KPSContentEntity) {
            contentEntity.run {
                viewBind.itemFolderListContentTitleTextView.text = (name[0]).name
                viewBind.itemFolderListContentDescTextView.text = (descriptions[0]).description

                when {
                    else -> {
                        val multi = MultiTransformation(FitCenter(), RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL))

                        if (covers.isNotEmpty()) {
                            // A failed load shows the empty-state placeholder.
                            Glide.with(itemView.context)
                                .load(covers[0].getImageUrl(100))
                                .apply(RequestOptions.bitmapTransform(multi))
                                .error(R.drawable.ic_audio_empty_state_placeholder)
                                .into(viewBind.itemFolderListContentCoverImageView)
                        }
                    }
                }
            }

            // Passes the header entity's first name as the title, or "" when it has none, so the
            // host gets the current folder's name along with the tapped child.
            viewBind.root.setOnClickListener {
                val title = contentDataSet[0].name.firstOrNull()?.name ?: ""
                audioPlayListInterface.onFolderClick(contentEntity, title)
            }
        }
    }

    /**
     * Rows for entities whose type is "chapter"; a tap is handled as in folder rows.
     */
    inner class ChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind = ItemChapterBinding.bind(itemView)

        fun bindData(contentEntity: KPSContentEntity) {
            // The cover view is hidden first and nothing in this bind shows it again, so the cover
            // load below does not make it visible.
            viewBind.itemChapterCoverImageView.setVisibility(View.GONE)
            contentEntity.run {
                viewBind.itemChapterTitleTextView.text = (name[0]).name
                val multi =
                    MultiTransformation(
                        FitCenter(),
                        RoundedCornersTransformation(
                            8,
                            0,
                            RoundedCornersTransformation.CornerType.ALL
                        )
                    )

                if (covers.isNotEmpty()) {
                    Glide.with(itemView.context)
                        .load(covers[0].getImageUrl(100))
                        .apply(RequestOptions.bitmapTransform(multi))
                        .error(R.drawable.ic_audio_empty_state_placeholder)
                        .into(viewBind.itemChapterCoverImageView)
                }
            }

            viewBind.root.setOnClickListener {
                val title = contentDataSet[0].name.firstOrNull()?.name ?: ""
                audioPlayListInterface.onFolderClick(contentEntity, title)
            }
        }
    }

    /**
     * Rows for entities whose type is "section", bound in the same way as chapter rows.
     */
    inner class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind = ItemSectionBinding.bind(itemView)

        fun bindData(contentEntity: KPSContentEntity) {
            viewBind.itemSectionCoverImageView.setVisibility(View.GONE)
            contentEntity.run {
                viewBind.itemSectionTitleTextView.text = (name[0]).name
                val multi =
                    MultiTransformation(
                        FitCenter(),
                        RoundedCornersTransformation(
                            8,
                            0,
                            RoundedCornersTransformation.CornerType.ALL
                        )
                    )

                if (covers.isNotEmpty()) {
                    Glide.with(itemView.context)
                        .load(covers[0].getImageUrl(100))
                        .apply(RequestOptions.bitmapTransform(multi))
                        .error(R.drawable.ic_audio_empty_state_placeholder)
                        .into(viewBind.itemSectionCoverImageView)
                }
            }

            // Uses the same title rule as folder rows: the header entity's first name, or "".
            viewBind.root.setOnClickListener {
                val title = contentDataSet[0].name.firstOrNull()?.name ?: ""
                audioPlayListInterface.onFolderClick(contentEntity, title)
            }
        }
    }

    /**
     * Holder for unrecognised view types; onBindViewHolder binds nothing into it.
     */
    inner class UnknownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Holder for the single placeholder row shown while contentDataSet is empty.
     */
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * Replaces all records and rebinds, so that audio rows recompute their progress and finished
     * state.
     */
    fun updateTrackLatestRecordList(resultList: List<AudioPlayRecord>) {
        allTrackLatestRecordList.clear()
        allTrackLatestRecordList.addAll(resultList)
        notifyDataSetChanged()
    }

}
