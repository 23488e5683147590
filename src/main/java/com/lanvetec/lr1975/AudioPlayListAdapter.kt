/*
 * Feeds a RecyclerView with a list built from contentDataSet, picking a row layout for each entity
 * from its type string and binding each row through an inner holder class. Callers push state in
 * through the update methods: the content list and folderType, the latest play records, the
 * playing id and playback state, and whether a trailing loading row is shown. Each such change
 * calls notifyDataSetChanged, so every visible row rebinds. The holders are inner classes and read
 * that shared state straight from the adapter, while row taps and paging requests all leave
 * through the TocInterface given to the constructor.
 */
package com.lanvetec.lr1975

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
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

class AudioPlayListAdapter(val audioPlayListInterface: TocInterface) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; each must
     * stay distinct so that one code selects exactly one layout and holder class.
     */
    private var VIEW_TYPE_HEADER = 0
    private val VIEW_TYPE_AUDIO_CONTENT = 1
    private val VIEW_TYPE_ARTICLE_CONTENT = 2
    private val VIEW_TYPE_FOLDER = 3
    private val VIEW_TYPE_UNKNOWN = 4
    /**
     * The paging row uses -1, outside the 0..7 range of the other codes.
     */
    private val VIEW_TYPE_LOADING = -1
    private val VIEW_TYPE_CHAPTER = 5
    private val VIEW_TYPE_SECTION = 6
    private val VIEW_TYPE_FULLSCREEN_LOADING = 7

    /**
     * When true and the list is non-empty, one extra row follows the content, and binding it asks
     * for the next page.
     */
    private var isShowLoadingSection = false

    /**
     * Read together with playingId to decide which audio row shows the playing animation.
     */
    var playingState: PlaybackState? = null
    /**
     * Backing list for the rows: positions index straight into it, the header scans it for counts
     * and durations, and the folder, chapter and section rows read the name of its first entity.
     */
    val contentDataSet = mutableListOf<KPSContentEntity>()
    /**
     * Holds the latest play record per track. Audio rows look it up by trackId, and the header
     * only checks whether it is empty to pick its button label.
     */
    private val allTrackLatestRecordList = mutableListOf<AudioPlayRecord>()
    /**
     * Never null: updatePlayingId maps null to an empty string.
     */
    var playingId: String = ""
    /**
     * Selects the header variant. The values "issue", "album", "chapter" and "section" each have
     * their own branch, and any other value, including this default, hides the totals and the
     * start button.
     */
    var folderType = "folder"

    /**
     * Replaces the whole list and rebinds every row; folderType keeps its previous value.
     */
    fun updateDataSet(newData: List<KPSContentEntity>) {
        contentDataSet.clear()
        contentDataSet.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Sets folderType before the rebind, so the header that binds next already sees the new
     * variant.
     */
    fun updateDataSet(newData: List<KPSContentEntity>, folderType: String) {
        this.folderType = folderType
        contentDataSet.clear()
        contentDataSet.addAll(newData)
        notifyDataSetChanged()
    }


    /**
     * Replaces the records used for resume progress in audio rows and for the header's continue
     * label, then rebinds every row.
     */
    fun updateTrackLatestRecordList(resultList: List<AudioPlayRecord>) {
        allTrackLatestRecordList.clear()
        allTrackLatestRecordList.addAll(resultList)
        notifyDataSetChanged()
    }

    /**
     * Null becomes an empty string. Unlike the two methods below, this notifies even when the id
     * has not changed.
     */
    fun updatePlayingId(id: String?) {
        playingId = id ?: ""
        notifyDataSetChanged()
    }

    /**
     * Notifies only on a real change, because the flag adds or removes the trailing row in
     * getItemCount.
     */
    fun updateIsShowLoadingState(newState: Boolean) {
        if (isShowLoadingSection != newState) {
            isShowLoadingSection = newState
            notifyDataSetChanged()
        }
    }

    /**
     * Skips the rebind when the new state equals the current one, so repeated callbacks with the
     * same state cause no redraw.
     */
    fun updatePlayingState(newState: PlaybackState?) {
        if (playingState != newState) {
            playingState = newState
            notifyDataSetChanged()
        }
    }

    /**
     * Inflates the layout that matches the code from getItemViewType; any code not listed falls
     * through to the unknown-content layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_HEADER) {
            HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_audio_list_header, parent, false)
            )
        } else if (viewType == VIEW_TYPE_AUDIO_CONTENT) {
            AudioViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_audio_list_audio_content, parent, false)
            )
        } else if (viewType == VIEW_TYPE_ARTICLE_CONTENT) {
            ArticleViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_article_list_content, parent, false)
            )
        } else if (viewType == VIEW_TYPE_FOLDER) {
            FolderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_folder_list_content, parent, false)
            )
        } else if (viewType == VIEW_TYPE_FULLSCREEN_LOADING) {
            FullScreenLoadingViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_loading_fullscreen, parent, false)
            )
        } else if (viewType == VIEW_TYPE_CHAPTER) {
            ChapterViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_chapter, parent, false)
            )
        } else if (viewType == VIEW_TYPE_SECTION) {
            SectionViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_section, parent, false)
            )
        } else if (viewType == VIEW_TYPE_LOADING) {
            LoadingViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
            )
        } else {
            UnknownViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_unknown_content, parent, false)
            )
        }
    }

    /**
     * The two loading holders return before contentDataSet is indexed, because their positions
     * have no entity: the full-screen one sits at position 0 of an empty list, and the paging one
     * at position size.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FullScreenLoadingViewHolder) {
            return
        }

        if (holder is LoadingViewHolder) {
            // Binding the paging row is what triggers the next-page request. It fires each time
            // that row is bound, which can happen more than once while the same page is still
            // loading.
            holder.loadNextPage()
            return
        }

        val entity = contentDataSet[position]
        // UnknownViewHolder has no bindData, so such rows show their inflated layout unchanged.
        when (holder) {
            is HeaderViewHolder -> holder.bindData(entity)
            is AudioViewHolder -> holder.bindData(entity)
            is ArticleViewHolder -> holder.bindData(entity)
            is FolderViewHolder -> holder.bindData(entity)
            is ChapterViewHolder -> holder.bindData(entity)
            is SectionViewHolder -> holder.bindData(entity)
        }
    }

    /**
     * An empty list still yields one row, the full-screen loading view. For example, 10 entities
     * with the loading section on give 11 rows, and the last one sits at position 10.
     */
    override fun getItemCount(): Int {
        return if (contentDataSet.isNotEmpty()) {
            if (isShowLoadingSection) contentDataSet.size + 1 else contentDataSet.size
        } else {
            1
        }
    }

    /**
     * The checks run in order: an empty list wins first, then positions past the end map to the
     * paging row, then the entity's type string picks the layout. Any type other than the four
     * listed gets the folder layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (contentDataSet.isEmpty()) {
            VIEW_TYPE_FULLSCREEN_LOADING
        } else if (position >= contentDataSet.size) {
            VIEW_TYPE_LOADING
        } else {
            when (contentDataSet[position].type) {
                "audio" -> VIEW_TYPE_AUDIO_CONTENT
                "article" -> VIEW_TYPE_ARTICLE_CONTENT
                "chapter" -> VIEW_TYPE_CHAPTER
                "section" -> VIEW_TYPE_SECTION
                else -> VIEW_TYPE_FOLDER
            }
        }
    }

    /**
     * Callbacks the adapter uses to hand row taps and paging requests back to its owner, and to
     * ask whether the playing row should be highlighted.
     */
    interface TocInterface {
        fun onAudioContentClick(audioContentEntity: KPSAudioContentEntity)
        fun onArticleContentClick(articleContentEntity: KPSArticleContentEntity)
        /**
         * parentName receives the name of the first entity in the list, or an empty string when
         * that entity has no name.
         */
        fun onFolderClick(folderContentEntity: KPSContentEntity, parentName: String)
        fun onAudioBookOrChapterPlay(playContentEntity: KPSContentEntity)
        /**
         * Called from onBindViewHolder each time the trailing loading row binds.
         */
        fun onLoadNextPage()
        fun onDescMoreClick(contentEntity: KPSContentEntity)
        fun onStartReadyClick(contentEntity: KPSContentEntity)
        fun onStartPlayClick(contentEntity: KPSContentEntity)
        //背景反白提示
        fun isEnableBackgroundHighlight(): Boolean
        fun isLogin(): Boolean
    }

    /**
     * Binds the top summary: title, authors, description, cover, totals and a start button whose
     * label and callback depend on folderType.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewBind: ItemAudioListHeaderBinding = ItemAudioListHeaderBinding.bind(itemView)
        fun bindData(contentEntity: KPSContentEntity) {
            // If either check fails, the title keeps whatever text the recycled view last held.
            if (contentEntity.name.isNotEmpty() && contentEntity.name[0].name.isNotEmpty()) {
                viewBind.itemAudioListHeaderTitleTextView.text = contentEntity.name[0].name
            }

            if (contentEntity.kpsAuthor.isNotEmpty()) {
                if (contentEntity.kpsAuthor[0].authors.isNotEmpty()) {
                    var authorNameList: String = ""
                    // Joins the first author group's entries with ", " and no trailing separator,
                    // so [A, B, C] becomes "A, B, C".
                    for (i in contentEntity.kpsAuthor[0].authors.indices) {
                        authorNameList += contentEntity.kpsAuthor[0].authors[i].toString()
                        if (i < contentEntity.kpsAuthor[0].authors.size - 1) {
                            authorNameList += ", "
                        }
                    }
                    viewBind.itemAudioListHeaderAuthorTextView.text = authorNameList
                }
            }

            // The counts cover the whole list, including the header entity itself if it is one of
            // these types.
            val articleCount = contentDataSet.filterIsInstance<KPSArticleContentEntity>().size
            val audioCount = contentDataSet.filterIsInstance<KPSAudioContentEntity>().size

            // Sums durations of audio entities only; one with no audio entity adds 0.
            var totalDuration = 0L
            contentDataSet.forEach {
                if (it is KPSAudioContentEntity) {
                    totalDuration += it.kpsAudioEntity?.duration ?: 0L
                }
            }

            // Integer division by 60 drops the remainder, so a total of 179 shows 2 and 180 shows
            // 3.
            viewBind.itemAudioListHeaderTotalDurationTextView.text =
                itemView.context.resources.getString(R.string.audio_duration, (totalDuration / 60).toString())
            viewBind.itemAudioListHeaderTotalUnitCountTextView.text = audioCount.toString()

            //簡介
            viewBind.itemAudioListHeaderDescMoreTextView.setOnClickListener {
                // The more link passes the header entity to the owner.
                audioPlayListInterface.onDescMoreClick(contentEntity)
            }
            // Uses the first description, or an empty string when there is none. Newlines become
            // <br> because HTML parsing would otherwise collapse them into spaces.
            val description = contentEntity.descriptions.firstOrNull()?.description?.replace("\n", "<br>") ?: ""

            // The more link, the description and the middle divider show only when there is
            // description text; the issue branch and the default branch below hide the divider
            // again either way.
            viewBind.itemAudioListHeaderDescMoreTextView.isVisible = description.isNotEmpty()
            viewBind.itemAudioListHeaderDescTextView.isVisible = description.isNotEmpty()
            viewBind.itemAudioListHeaderMiddleDivideLineView.isVisible = description.isNotEmpty()
            viewBind.itemAudioListHeaderDescTextView.text =
                Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT)

            // Scales the cover to fit, then rounds all four corners with radius 8 and no margin.
            val transformations = MultiTransformation(
                FitCenter(),
                RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)
            )
            // Only the first cover is used, requested through getImageUrl(200).
            if (contentEntity.covers.isNotEmpty()) {
                Glide.with(itemView.context)
                    .load(contentEntity.covers[0].getImageUrl(200))
                    .apply(RequestOptions.bitmapTransform(transformations))
                    .into(viewBind.itemAudioListHeaderCoverImageView)
            }

            // Issue lists hide the duration and count totals and offer a read action, which shows
            // only when the list holds at least one article.
            if (folderType == "issue") {
                viewBind.itemAudioListHeaderTotalDurationTextTextView.isVisible = false
                viewBind.itemAudioListHeaderTotalUnitCountTextTextView.isVisible = false
                viewBind.itemAudioListHeaderTotalDurationTextView.isVisible = false
                viewBind.itemAudioListHeaderTotalUnitCountTextView.isVisible = false
                viewBind.itemAudioListHeaderMiddleDivideLineView.isVisible = false
                // A list that holds just one entity also loses the lower divider.
                if (contentDataSet.size == 1) { viewBind.itemAudioListHeaderDivideLineView.isVisible = false}


                viewBind.itemAudioListHeaderStartPlayButton.isVisible = articleCount != 0
                viewBind.itemAudioListHeaderStartPlayButton.text = "開始閱讀"
                // Reading starts through onStartReadyClick with the header entity.
                viewBind.itemAudioListHeaderStartPlayButton.setOnClickListener {
                    audioPlayListInterface.onStartReadyClick(contentEntity)
                }
            } else if (folderType == "album") {
                // The label switches to the continue text whenever any play record exists,
                // whichever track it belongs to; the button shows only when the list has an audio
                // item.
                viewBind.itemAudioListHeaderStartPlayButton.text = "開始播放"
                viewBind.itemAudioListHeaderStartPlayButton.text =
                    if (allTrackLatestRecordList.size > 0) "繼續播放" else "開始播放"
                viewBind.itemAudioListHeaderStartPlayButton.isVisible = audioCount != 0
                viewBind.itemAudioListHeaderStartPlayButton.setOnClickListener {
                    audioPlayListInterface.onStartPlayClick(contentEntity)
                }


            } else if (folderType == "chapter" || folderType == "section") {
                // Chapter headers label the button as playing the book and section headers as
                // playing the chapter. Totals stay visible, and the button's visibility is left as
                // the recycled view had it.
                viewBind.itemAudioListHeaderStartPlayButton.text = if (folderType == "chapter") "播放此書" else "播放此章"
                viewBind.itemAudioListHeaderStartPlayButton.setOnClickListener {
                    audioPlayListInterface.onAudioBookOrChapterPlay(contentEntity)
                }
            } else {
                // Any other folderType hides the totals and the start button entirely.
                viewBind.itemAudioListHeaderTotalDurationTextTextView.isVisible = false
                viewBind.itemAudioListHeaderTotalUnitCountTextTextView.isVisible = false
                viewBind.itemAudioListHeaderTotalDurationTextView.isVisible = false
                viewBind.itemAudioListHeaderTotalUnitCountTextView.isVisible = false
                viewBind.itemAudioListHeaderMiddleDivideLineView.isVisible = false
                if (contentDataSet.size == 1) { viewBind.itemAudioListHeaderDivideLineView.isVisible = false}


                viewBind.itemAudioListHeaderStartPlayButton.isVisible = false
            }
        }
    }

    /**
     * Row for folder-like entities; a tap opens the folder through onFolderClick.
     */
    inner class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind: ItemFolderListContentBinding = ItemFolderListContentBinding.bind(itemView)
        fun bindData(contentEntity: KPSContentEntity) {
            // name[0] and descriptions[0] are read without checks, so an entity reaching this row
            // needs at least one of each.
            viewBind.itemFolderListContentTitleTextView.text = contentEntity.name[0].name
            viewBind.itemFolderListContentDescTextView.text = contentEntity.descriptions[0].description
            val transformations = MultiTransformation(
                FitCenter(),
                RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)
            )
            // A failed load shows the empty-state placeholder drawable.
            if (contentEntity.covers.isNotEmpty()) {
                Glide.with(itemView.context).load(contentEntity.covers[0].getImageUrl(100))
                    .apply(RequestOptions.bitmapTransform(transformations))
                    .error(R.drawable.ic_audio_empty_state_placeholder)
                    .into(viewBind.itemFolderListContentCoverImageView)
            }

            viewBind.root.setOnClickListener {
                // The parent name comes from the list's first entity, not from this row.
                audioPlayListInterface.onFolderClick(
                    contentEntity,
                    contentDataSet[0].name.firstOrNull()?.name ?: ""
                )
            }
        }
    }

    inner class ChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind: ItemChapterBinding = ItemChapterBinding.bind(itemView)
        fun bindData(contentEntity: KPSContentEntity) {
            // The cover view is hidden before the load is issued, so the image is fetched but not
            // shown.
            viewBind.itemChapterCoverImageView.isVisible = false
            viewBind.itemChapterTitleTextView.text = contentEntity.name[0].name
            val transformations = MultiTransformation(
                FitCenter(),
                RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)
            )
            if (contentEntity.covers.isNotEmpty()) {
                Glide.with(itemView.context).load(contentEntity.covers[0].getImageUrl(100))
                    .apply(RequestOptions.bitmapTransform(transformations))
                    .error(R.drawable.ic_audio_empty_state_placeholder)
                    .into(viewBind.itemChapterCoverImageView)
            }

            // Chapters open like folders, through onFolderClick with the first entity's name as
            // parent.
            viewBind.root.setOnClickListener {
                audioPlayListInterface.onFolderClick(
                    contentEntity,
                    contentDataSet[0].name.firstOrNull()?.name ?: ""
                )
            }
        }
    }

    /**
     * Same flow as ChapterViewHolder, using the section layout.
     */
    inner class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind: ItemSectionBinding = ItemSectionBinding.bind(itemView)
        fun bindData(contentEntity: KPSContentEntity) {
            viewBind.itemSectionCoverImageView.isVisible = false
            viewBind.itemSectionTitleTextView.text = contentEntity.name[0].name
            val transformations = MultiTransformation(
                FitCenter(),
                RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)
            )
            if (contentEntity.covers.isNotEmpty()) {
                Glide.with(itemView.context).load(contentEntity.covers[0].getImageUrl(100))
                    .apply(RequestOptions.bitmapTransform(transformations))
                    .error(R.drawable.ic_audio_empty_state_placeholder)
                    .into(viewBind.itemSectionCoverImageView)
            }

            viewBind.root.setOnClickListener {
                audioPlayListInterface.onFolderClick(
                    contentEntity,
                    contentDataSet[0].name.firstOrNull()?.name ?: ""
                )
            }
        }
    }

    /**
     * Binds one track row: a lock or play icon, the playing animation and highlight, the formatted
     * duration and, when a play record exists, either a done mark or the remaining time with a
     * progress bar.
     */
    @SuppressLint("SetTextI18n")
    inner class AudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewBind: ItemAudioListAudioContentBinding = ItemAudioListAudioContentBinding.bind(itemView)

        fun bindData(entity: KPSContentEntity) {
            // name[0] is read without a check, so it must exist.
            val title = entity.name[0].name
            viewBind.title.text = title
            viewBind.title.setTypeface(Typeface.DEFAULT_BOLD)
            // Resets what a recycled row may carry over from a previous track: the background, the
            // duration's visibility and its leading icon.
            viewBind.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.color_ffffff))
            viewBind.duration.isVisible = true
            viewBind.duration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            // Rows whose entity is not a KPSAudioContentEntity stop here, with only the title and
            // the reset defaults.
            if (entity is KPSAudioContentEntity) {
                // Without hasAuth the row shows the lock icon, whatever the playback state.
                if (entity.hasAuth) {
                    // Only the playing track, while the state is PLAYING, gets the animation; a
                    // paused current track falls back to the plain play icon.
                    if (entity.id == playingId && playingState == PlaybackState.PLAYING) {
                        viewBind.playingLottieView.isVisible = true
                        // isInvisible hides the cover but keeps its space in the layout.
                        viewBind.cover.isInvisible = true
                        viewBind.cover.setImageResource(R.drawable.ic_audio_playing)
                        // The highlight colour applies only when the owner enables it; otherwise
                        // the white set above stays.
                        if (audioPlayListInterface.isEnableBackgroundHighlight()) {
                            viewBind.root.setBackgroundColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.color_bg
                                )
                            )
                        }
                    } else {
                        viewBind.playingLottieView.isVisible = false
                        viewBind.cover.isVisible = true
                        viewBind.cover.setImageResource(R.drawable.ic_grey_audio_play)
                    }
                } else {
                    viewBind.playingLottieView.isVisible = false
                    viewBind.cover.isVisible = true
                    viewBind.cover.setImageResource(R.drawable.ic_lock_32)
                }

                // Zero-padded minute and second parts, so a duration of 125 gives "02" and "05".
                entity.kpsAudioEntity?.let {
                    val minute = String.format(
                        "%02d",
                        (it.duration / 60)
                    )

                    val second = String.format(
                        "%02d",
                        it.duration % 60
                    )

                    if (it.duration / 60 == 0L) {
                        viewBind.duration.text = itemView.context.getString(
                            R.string.audio_second_duration,
                            it.duration.toString()
                        )
                    } else {
                        viewBind.duration.text =
                            itemView.context.getString(R.string.audio_duration, (it.duration / 60).toString())
                    }
                    // The text shown is audio_duration_format filled with both padded parts.
                    viewBind.duration.text =
                        itemView.context.resources.getString(R.string.audio_duration_format, minute, second)
                    viewBind.duration.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_primary))
                }

                viewBind.root.setOnClickListener {
                    audioPlayListInterface.onAudioContentClick(entity)
                }

                // Finds the first play record whose trackId equals the entity id.
                val record = allTrackLatestRecordList.find { (it.trackId == entity.id) }

                // The resume views start hidden on each bind, so a recycled row never shows
                // another track's progress.
                viewBind.continuePlayTime.isVisible = false
                viewBind.continueProgressBar.isVisible = false

                if (record != null) {
                    val remainSecond = record.totalDuration - record.endPosition
                    // Less than 5 left counts as finished: a total of 300 and an end of 296 leave
                    // 4, so the duration turns grey with a done icon.
                    if (remainSecond < 5) {
                        viewBind.duration.setTextColor(itemView.context.getColor(R.color.color_c7c7c7))
                        viewBind.duration.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_audio_track_done_10, 0, 0, 0)
                    } else {
                        // Otherwise the duration is replaced by the remaining time and a bar
                        // filled to endPosition out of totalDuration.
                        viewBind.duration.isVisible = false
                        viewBind.continuePlayTime.isVisible = true
                        viewBind.continueProgressBar.isVisible = true

                        viewBind.continueProgressBar.max = record.totalDuration.toInt()
                        viewBind.continueProgressBar.progress = record.endPosition.toInt()

                        val continueMinute = String.format(
                            "%02d",
                            (remainSecond / 60)
                        )

                        val continueSecond = String.format(
                            "%02d",
                            remainSecond % 60
                        )

                        // Shows whole minutes left when there is at least one, otherwise seconds:
                        // 200 left gives 3 minutes, and 45 left gives 45 seconds.
                        viewBind.continuePlayTime.text = if ((remainSecond / 60) > 0) {
                            "還剩${remainSecond / 60}分鐘"
                        } else {
                            "還剩${remainSecond % 60}秒"
                        }
                    }
                }
            }
        }
    }

    /**
     * Article row; only KPSArticleContentEntity instances react to taps.
     */
    inner class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind: ItemArticleListContentBinding = ItemArticleListContentBinding.bind(itemView)
        fun bindData(contentEntity: KPSContentEntity) {
            viewBind.itemArticleListContentTitleTextView.text = contentEntity.name[0].name
            // Unlike the folder row, a missing description becomes empty text.
            viewBind.itemArticleListContentDescTextView.text = contentEntity.descriptions.firstOrNull()?.description ?: ""
            val transformations = MultiTransformation(
                FitCenter(),
                RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)
            )
            // As in the other rows, covers[0] is read only when the list is non-empty.
            if (contentEntity.covers.isNotEmpty()) {
                Glide.with(itemView.context).load(contentEntity.covers[0].getImageUrl(100))
                    .apply(RequestOptions.bitmapTransform(transformations))
                    .into(viewBind.itemArticleListContentCoverImageView)
            }
            viewBind.root.setOnClickListener {
                // The type check narrows the entity for onArticleContentClick; any other entity
                // bound here ignores taps.
                if (contentEntity is KPSArticleContentEntity) {
                    audioPlayListInterface.onArticleContentClick(contentEntity)
                }
            }
        }
    }

    /**
     * Holder for view codes that onCreateViewHolder does not list; nothing is bound to it.
     */
    inner class UnknownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * Trailing row shown while isShowLoadingSection is on.
     */
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun loadNextPage() {
            audioPlayListInterface.onLoadNextPage()
        }
    }

    /**
     * Fills the list on its own while contentDataSet is empty; onBindViewHolder returns early for
     * it.
     */
    inner class FullScreenLoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
