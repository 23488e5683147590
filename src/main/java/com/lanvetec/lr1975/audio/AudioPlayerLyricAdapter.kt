/*
 * Feeds a RecyclerView with the lyric rows of an audio player and keeps one row highlighted as
 * playback moves on. The caller loads content through either updateLyrics overload. Each overload
 * rebuilds the lyrics list with a title row at the front and refreshes the view. After that,
 * updatePlayingProgress is called repeatedly and moves the highlight with partial rebinds that
 * carry string payloads. getItemViewType maps each row's type string to a holder, and the text,
 * quote and heading holders share the AudioLyricViewHolder contract. When bound, those holders
 * read the adapter's language, translation flag, font scale and highlighted lyric.
 */
package com.lanvetec.lr1975.audio

import android.graphics.drawable.Drawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.ItemAudioPlayerLyricHeader1Binding
import com.lanvetec.lr1975.databinding.ItemAudioPlayerLyricQuoteBinding
import com.lanvetec.lr1975.databinding.ItemAudioPlayerLyricSpaceBinding
import com.lanvetec.lr1975.databinding.ItemAudioPlayerLyricTextBinding
import com.lanvetec.lr1975.util.LayoutUtil
import com.zalveren.kpssdk.audio.AudioPlayingInfo
import com.zalveren.kpssdk.core.models.KPSImage
import com.zalveren.kpssdk.core.models.KPSLyricContent
import com.zalveren.kpssdk.core.models.KPSLyrics
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * onClickCallBack receives the tapped row's startSecondTime times 1000, so a row that starts at 12
 * reports 12000.
 */
class AudioPlayerLyricAdapter(
    val onClickCallBack: (timeMillisecond: Long) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. The negative
     * codes mark rows that get no lyric binding: spacers, and the single placeholder row shown
     * while lyrics is empty.
     */
    private val VIEW_TYPE_SPACE = -1
    private val VIEW_TYPE_LOADING = -2
    private val VIEW_TYPE_TEXT = 1
    private val VIEW_TYPE_QUOTE = 2
    private val VIEW_TYPE_TITLE = 3
    /**
     * H1 rows use code 0 and reuse the plain text layout with their own holder class.
     */
    private var VIEW_TYPE_H1 = 0
    /**
     * Source of every row position. After updateLyrics, index 0 holds the title row (in the second
     * overload, only when a name exists). Both updateLyrics overloads notify the view after
     * editing it, but direct edits to this list do not.
     */
    var lyrics: MutableList<KPSLyrics> = mutableListOf()
    /**
     * The lyric currently drawn highlighted. It is compared by equality in updatePlayingProgress
     * and in each holder's bindData, so a recycled holder gets the right color on a full rebind.
     * It is reset to null whenever the lyrics are replaced.
     */
    private var currentHighLightLyric: KPSLyrics? = null
    /**
     * Payload markers passed to notifyItemChanged. The three-argument onBindViewHolder matches on
     * the first payload's toString to run a partial update instead of a full bind.
     */
    private val PAYLOAD_HIGHLIGHT = "PAYLOAD_HIGHLIGHT"
    private val PAYLOAD_UNHIGHLIGHT = "PAYLOAD_UNHIGHLIGHT"
    private val PAYLOAD_CHANGE_FONT_SIZE = "PAYLOAD_CHANGE_FONT_SIZE"
    private val PAYLOAD_UPDATE_TRANSLATE_ENABLE = "PAYLOAD_UPDATE_TRANSLATE_ENABLE"
    private val PAYLOAD_CHANGE_TITLE = "PAYLOAD_CHANGE_TITLE"
    var fontSizeRate: Float = 1.0f
    /**
     * Shows or hides each row's translation line. Holders read it in setContent, so change it
     * through switchTranslate to redraw.
     */
    var isEnableTranslate = false
    var duration: Long = 0
    /**
     * Region code whose content becomes the main line in setContent. While it is null, the text
     * holders leave their text views unchanged and only apply visibility.
     */
    var audioLanguage : String? = null
    /**
     * Cover images. Only the first is loaded, and only while the title is the sole row.
     */
    val covers: MutableList<KPSImage> = mutableListOf()
    /**
     * Both callbacks return false, so Glide continues with its default handling and places the
     * loaded image, or the error drawable, into the target view.
     */
    private val requestListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }
    /**
     * Recomputed by the second updateLyrics overload. True selects the in-place title update
     * instead of a full refresh.
     */
    var itemChanged: Boolean = true

    /**
     * Returns the index of the first non-SPACE row whose half-open range start..end contains
     * progress, or -1. indexOf(null) on this non-null list finds nothing. Example: with rows
     * [title 0-0, A 5-9], progress 7 gives 1, while 9 gives -1 because the end is exclusive. A
     * 0..0 range is empty, so the title row never matches.
     */
    fun getLyricIndex(progress: Long) : Int {
        val highLightLyric: KPSLyrics? =
            lyrics.firstOrNull {
                if (it.type == "SPACE") {
                    return@firstOrNull false
                }
                return@firstOrNull (progress >= it.startSecondTime) && (progress < it.endSecondTime)
            }
        return lyrics.indexOf(highLightLyric)
    }

    /**
     * Uses the same search as getLyricIndex. When nothing matches (a gap between lines, or a
     * spacer), it returns early, so the last highlighted row stays highlighted. Otherwise it
     * unhighlights the previous row and highlights the new one through payload rebinds, not full
     * binds.
     */
    fun updatePlayingProgress (progress: Long) {
        val highLightLyric: KPSLyrics? =
            lyrics.firstOrNull {
                if (it.type == "SPACE") {
                    return@firstOrNull false
                }
                return@firstOrNull (progress >= it.startSecondTime) && (progress < it.endSecondTime)
            }
        if (highLightLyric == null) {
            return
        }
        val position = lyrics.indexOf(highLightLyric)
        if (position == -1) {
            return
        }
        // Repeated ticks inside the same line send no notifications.
        if (currentHighLightLyric == highLightLyric) {
            return
        }
        currentHighLightLyric?.let {
            // The old lyric's position is looked up again because the list may have been rebuilt
            // since. If the lyric is gone, no unhighlight is sent.
            val unHighLightPosition = this.lyrics.indexOf(it)
            if (unHighLightPosition >= 0) {
                notifyItemChanged(unHighLightPosition, PAYLOAD_UNHIGHLIGHT)
            }
        }

        notifyItemChanged(position, PAYLOAD_HIGHLIGHT)
        // Stored after the notifications so that full rebinds in bindData compare against the new
        // row.
        currentHighLightLyric = highLightLyric
    }

    /**
     * Always prepends a title of the form "order+1 as two digits, newline, first name": order 0
     * with name "Intro" gives "01\nIntro", and order 11 gives "12\n...". The name list must be
     * non-empty, or name[0] throws. This overload always finishes with a full refresh.
     */
    fun updateLyrics(audioPlayingInfo: AudioPlayingInfo, duration: Long, newLyric: List<KPSLyrics>) {
        val titleContent = audioPlayingInfo.order.let {
            String.format("%02d", it+1)
        }.plus("\n")
            .plus(audioPlayingInfo.kpsAudioContentEntity.name[0].name)
        // The 0..0 time range keeps the title out of the progress search.
        val titleLyric = KPSLyrics("TITLE", mutableListOf(KPSLyricContent("", titleContent)), 0, 0)
        this.duration = duration
        this.currentHighLightLyric = null
        lyrics.clear()
        lyrics.add(titleLyric)
        lyrics.addAll(newLyric)
        notifyDataSetChanged()
    }

    /**
     * Unlike the other overload, this one adds a title only when a name exists, and it also stores
     * the covers and the primary language used by the holders.
     */
    fun updateLyrics(audioPlayingInfo: AudioPlayingInfo, duration: Long, newLyric: List<KPSLyrics>, audioCovers : List<KPSImage>, audioLanguage: String) {
        //儲存最新數據後才能刷新adapter
        itemChanged = newLyric.isEmpty() && lyrics.size == 1

        // itemChanged was computed above while lyrics still held the previous rows. It is true
        // only when the old list was just a title and no lyric lines arrive, so the single title
        // row can be patched with a payload rather than a full refresh.
        covers.clear()
        this.audioLanguage = audioLanguage
        this.duration = duration
        this.currentHighLightLyric = null
        covers.addAll(audioCovers)
        lyrics.clear()
        // Without a name, no title row is added and the lyric lines start at index 0.
        if (audioPlayingInfo.kpsAudioContentEntity.name.isNotEmpty()) {
            val titleLyric = KPSLyrics("TITLE", mutableListOf(KPSLyricContent("", audioPlayingInfo.kpsAudioContentEntity.name[0].name)),0,0)
            lyrics.add(titleLyric)
        }
        lyrics.addAll(newLyric)
        // The PAYLOAD_CHANGE_TITLE path relies on row 0 still being a TitleViewHolder; setContent
        // and changeTitleInfo act on it.
        if (itemChanged) {
            notifyItemChanged(0, PAYLOAD_CHANGE_TITLE)
        } else {
            // Full refresh whenever the row count or types may differ, for example when lyric
            // lines arrive or the previous list held more than the title.
            notifyDataSetChanged()
        }
    }

    /**
     * Full rebind so that every holder re-runs setContent and applies the new translation
     * visibility.
     */
    fun switchTranslate(isEnable: Boolean) {
        isEnableTranslate = isEnable
        notifyDataSetChanged()
    }

    /**
     * Full rebind so that every holder re-runs setFontSize with the new rate.
     */
    fun updateFontSize(fontSizeRate: Float) {
        this.fontSizeRate = fontSizeRate
        notifyDataSetChanged()
    }

    /**
     * While the list is empty, the single row reported by getItemCount is the loading row. Any
     * type string not listed falls back to plain text.
     */
    override fun getItemViewType(position: Int): Int {
        if (lyrics.isEmpty()) {
            return VIEW_TYPE_LOADING
        }
        return when (lyrics[position].type) {
            "QUOTE" -> VIEW_TYPE_QUOTE
            "SPACE" -> VIEW_TYPE_SPACE
            "TITLE" -> VIEW_TYPE_TITLE
            "H1" -> VIEW_TYPE_H1
            else -> VIEW_TYPE_TEXT
        }
    }

    /**
     * Chooses the layout by view type code. Any code not listed, which here is the space code,
     * gets the spacer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_TITLE) {
            TitleViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_audio_player_lyric_header1,
                    parent,
                    false
                )
            )
        } else if (viewType == VIEW_TYPE_H1) {
            H1ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_audio_player_lyric_text,
                    parent,
                    false
                )
            )
        } else if (viewType == VIEW_TYPE_TEXT) {
            TextViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_audio_player_lyric_text,
                    parent,
                    false
                )
            )
        } else if (viewType == VIEW_TYPE_QUOTE) {
            QuoteViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_audio_player_lyric_quote,
                    parent,
                    false
                )
            )
        } else if (viewType == VIEW_TYPE_LOADING) {
            LoadingViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_loading_fullscreen,
                    parent,
                    false
                )
            )
        } else {
            SpaceViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_audio_player_lyric_space,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Empty payloads fall through to super, which calls the two-argument onBindViewHolder for a
     * full bind. Only the first payload is acted on. Each branch checks the holder type, so a
     * payload aimed at a spacer or loading row does nothing.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        when (payloads[0].toString()) {
            PAYLOAD_HIGHLIGHT -> {
                if (holder is AudioLyricViewHolder) {
                    holder.highlightTextColor()
                }
            }
            PAYLOAD_UNHIGHLIGHT -> {
                if (holder is AudioLyricViewHolder) {
                    holder.unHighLightTextColor()
                }
            }
            PAYLOAD_UPDATE_TRANSLATE_ENABLE -> {
                if (holder is AudioLyricViewHolder) {
                    holder.setContent(lyrics[position])
                }
            }
            PAYLOAD_CHANGE_FONT_SIZE -> {
                if (holder is AudioLyricViewHolder) {
                    holder.setFontSize()
                }
            }
            // First re-applies the default title text and the cover-or-divider choice, then
            // changeTitleInfo replaces the text with the content for audioLanguage, when one is
            // found.
            PAYLOAD_CHANGE_TITLE -> {
                if (holder is TitleViewHolder) {
                    holder.setContent(lyrics[position])
                    holder.changeTitleInfo(lyrics[position])
                }
            }
        }
    }

    /**
     * Only lyric holders are bound. Spacer and loading rows keep their inflated layout as is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AudioLyricViewHolder) {
            holder.bindData(lyrics[position])
        }
    }

    /**
     * Reports one row while empty so the loading placeholder has a position.
     */
    override fun getItemCount(): Int {
        if (lyrics.isEmpty()) {
            return 1
        }
        return lyrics.size
    }

    /**
     * Binds H1 rows with the same text layout and logic as TextViewHolder.
     */
    inner class H1ViewHolder(itemView: View) : AudioLyricViewHolder(itemView) {
        val viewBind: ItemAudioPlayerLyricTextBinding =
            ItemAudioPlayerLyricTextBinding.bind(itemView)

        /**
         * Sets content, color, size and then the click listener. The listener is replaced on each
         * bind, so a recycled view reports the start time of its current row.
         */
        override fun bindData(audioLyric: KPSLyrics) {
            setContent(audioLyric)

            if (currentHighLightLyric == audioLyric) {
                highlightTextColor()
            } else {
                unHighLightTextColor()
            }
            setFontSize()
            itemView.setOnClickListener {
                onClickCallBack(audioLyric.startSecondTime * 1000)
            }
        }

        /**
         * Picks the content whose regionCode equals audioLanguage as the main line, and the first
         * content with any other code as the translation. With contents [zh, en] and language
         * "en", the main line shows en and the translation shows zh. If no other code exists, the
         * translation view keeps its previous text.
         */
        override fun setContent(audioLyric: KPSLyrics) {
            audioLanguage?.let { lang ->
                val content = audioLyric.contents.firstOrNull { it.regionCode == lang }
                if (content != null) {
                    viewBind.itemAudioPlayerLyricTextTextView.text =
                        Html.fromHtml(content.content, Html.FROM_HTML_MODE_COMPACT)
                    audioLyric.contents.firstOrNull { it.regionCode != lang }?.let {
                        viewBind.itemAudioPlayerLyricTextTranslateTextView.text =
                            Html.fromHtml(it.content, Html.FROM_HTML_MODE_COMPACT)
                    }
                } else {
                    // When no content matches the language, the first two contents are used as
                    // they come, so this path needs at least two entries.
                    viewBind.itemAudioPlayerLyricTextTextView.text =
                        Html.fromHtml(audioLyric.contents[0].content, Html.FROM_HTML_MODE_COMPACT)
                    viewBind.itemAudioPlayerLyricTextTranslateTextView.text =
                        Html.fromHtml(audioLyric.contents[1].content, Html.FROM_HTML_MODE_COMPACT)
                }

            }



            // Visibility is applied even when audioLanguage is null and the text was left
            // unchanged.
            viewBind.itemAudioPlayerLyricTextTranslateTextView.visibility =
                if (isEnableTranslate) View.VISIBLE else View.GONE
        }

        /**
         * Base sizes are 16 sp for the main line and 14 sp for the translation, each scaled by
         * fontSizeRate.
         */
        override fun setFontSize() {
            viewBind.itemAudioPlayerLyricTextTextView.textSize = 16 * fontSizeRate
            viewBind.itemAudioPlayerLyricTextTranslateTextView.textSize = 14 * fontSizeRate
        }

        override fun unHighLightTextColor() {
            viewBind.itemAudioPlayerLyricTextTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_222222
                )
            )
            viewBind.itemAudioPlayerLyricTextTranslateTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_222222
                )
            )
        }

        override fun highlightTextColor() {
            viewBind.itemAudioPlayerLyricTextTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_primary
                )
            )
            viewBind.itemAudioPlayerLyricTextTranslateTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_primary
                )
            )
        }
    }

    /**
     * Binds rows whose type is not QUOTE, SPACE, TITLE or H1, using the same logic as
     * H1ViewHolder.
     */
    inner class TextViewHolder(itemView: View) : AudioLyricViewHolder(itemView) {
        val viewBind: ItemAudioPlayerLyricTextBinding =
            ItemAudioPlayerLyricTextBinding.bind(itemView)

        override fun bindData(audioLyric: KPSLyrics) {
            setContent(audioLyric)

            if (currentHighLightLyric == audioLyric) {
                highlightTextColor()
            } else {
                unHighLightTextColor()
            }
            setFontSize()
            itemView.setOnClickListener {
                onClickCallBack(audioLyric.startSecondTime * 1000)
            }
        }

        /**
         * Chooses main and translated lines the same way as H1ViewHolder.setContent.
         */
        override fun setContent(audioLyric: KPSLyrics) {
            audioLanguage?.let { lang ->
                val content = audioLyric.contents.firstOrNull { it.regionCode == lang }
                if (content != null) {
                    viewBind.itemAudioPlayerLyricTextTextView.text =
                        Html.fromHtml(content.content, Html.FROM_HTML_MODE_COMPACT)
                    audioLyric.contents.firstOrNull { it.regionCode != lang }?.let {
                        viewBind.itemAudioPlayerLyricTextTranslateTextView.text =
                            Html.fromHtml(it.content, Html.FROM_HTML_MODE_COMPACT)
                    }
                } else {
                    viewBind.itemAudioPlayerLyricTextTextView.text =
                        Html.fromHtml(audioLyric.contents[0].content, Html.FROM_HTML_MODE_COMPACT)
                    viewBind.itemAudioPlayerLyricTextTranslateTextView.text =
                        Html.fromHtml(audioLyric.contents[1].content, Html.FROM_HTML_MODE_COMPACT)
                }

            }



            viewBind.itemAudioPlayerLyricTextTranslateTextView.visibility =
                if (isEnableTranslate) View.VISIBLE else View.GONE
        }

        override fun setFontSize() {
            viewBind.itemAudioPlayerLyricTextTextView.textSize = 16 * fontSizeRate
            viewBind.itemAudioPlayerLyricTextTranslateTextView.textSize = 14 * fontSizeRate
        }

        override fun unHighLightTextColor() {
            viewBind.itemAudioPlayerLyricTextTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_222222
                )
            )
            viewBind.itemAudioPlayerLyricTextTranslateTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_222222
                )
            )
        }

        override fun highlightTextColor() {
            viewBind.itemAudioPlayerLyricTextTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_primary
                )
            )
            viewBind.itemAudioPlayerLyricTextTranslateTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_primary
                )
            )
        }
    }

    /**
     * Header row. It gets no click listener and no highlight, and it shows the cover image only
     * when no lyric lines follow it.
     */
    inner class TitleViewHolder(itemView: View) : AudioLyricViewHolder(itemView) {
        val viewBind: ItemAudioPlayerLyricHeader1Binding =
            ItemAudioPlayerLyricHeader1Binding.bind(itemView)

        override fun bindData(audioLyric: KPSLyrics) {
            setContent(audioLyric)
            setFontSize()
        }

        /**
         * Uses the first content as the header text. When the title is the only row, the divider
         * is hidden and the first cover is shown; otherwise the divider is shown and the cover is
         * hidden.
         */
        override fun setContent(audioLyric: KPSLyrics) {
            viewBind.itemAudioPlayerLyricHeader1TextView.text =
                Html.fromHtml(audioLyric.contents[0].content, Html.FROM_HTML_MODE_COMPACT)
            if (lyrics.size == 1) {
                viewBind.itemAudioPlayerLyricDivideLineView.visibility = View.GONE
                viewBind.itemAudioPlayerLyricCoverImageView.visibility = View.VISIBLE
                val transformation = MultiTransformation(
                    FitCenter(),
                    RoundedCornersTransformation(
                        8,
                        0,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                )

                // Requests the first cover at screen width, caches it on disk but not in memory,
                // and falls back to the placeholder drawable on error. With no covers, no request
                // is made.
                if (covers.isNotEmpty()) {
                    try {
                        Glide.with(itemView.context)
                            .load(covers[0].getImageUrl(LayoutUtil.getScreenWidth()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(RequestOptions.bitmapTransform(transformation))
                            .error(R.drawable.ic_audio_empty_state_placeholder)
                            .skipMemoryCache(true)
                            .listener(requestListener)
                            .dontAnimate()
                            .dontTransform()
                            .into(viewBind.itemAudioPlayerLyricCoverImageView)
                    }catch (e: Exception) {
                        // Exceptions thrown while starting the request are caught and printed, and
                        // binding continues.
                        e.printStackTrace()
                    }
                }

            } else {
                viewBind.itemAudioPlayerLyricDivideLineView.visibility = View.VISIBLE
                viewBind.itemAudioPlayerLyricCoverImageView.visibility = View.GONE
            }
        }

        /**
         * Base sizes are 18 sp for the header and 16 sp for its translation view, scaled by
         * fontSizeRate.
         */
        override fun setFontSize() {
            viewBind.itemAudioPlayerLyricHeader1TextView.textSize = 18 * fontSizeRate
            viewBind.itemAudioPlayerLyricHeader1TranslateTextView.textSize = 16 * fontSizeRate
        }

        /**
         * Left empty because the title's 0..0 range is never selected by updatePlayingProgress.
         */
        override fun unHighLightTextColor() {

        }

        override fun highlightTextColor() {

        }

        /**
         * Called only from the title payload path, after setContent. It swaps the header text to
         * the content whose regionCode equals audioLanguage, and does nothing while the language
         * is null.
         */
        fun changeTitleInfo (audioLyric: KPSLyrics) {
            audioLanguage?.let { lang ->
                audioLyric.contents.firstOrNull { it.regionCode == lang }?.let {
                    viewBind.itemAudioPlayerLyricHeader1TextView.text =
                        Html.fromHtml(it.content, Html.FROM_HTML_MODE_COMPACT)
                }?:run {
                    // With no content for the language, it keeps the first content, the same text
                    // setContent shows.
                    viewBind.itemAudioPlayerLyricHeader1TextView.text =
                        Html.fromHtml(audioLyric.contents[0].content, Html.FROM_HTML_MODE_COMPACT)
                }

            }
        }


    }

    /**
     * Placeholder shown as the single row while lyrics is empty. It takes no data.
     */
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Spacer row. The binding is created but no data is set. SPACE rows are skipped by the
     * progress search, so they are never highlighted.
     */
    inner class SpaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind: ItemAudioPlayerLyricSpaceBinding =
            ItemAudioPlayerLyricSpaceBinding.bind(itemView)
    }

    /**
     * Binds QUOTE rows with their own layout, using the same content, color, size and click rules
     * as TextViewHolder.
     */
    inner class QuoteViewHolder(itemView: View) : AudioLyricViewHolder(itemView) {
        val viewBind: ItemAudioPlayerLyricQuoteBinding =
            ItemAudioPlayerLyricQuoteBinding.bind(itemView)

        override fun bindData(audioLyric: KPSLyrics) {
            setContent(audioLyric)

            if (currentHighLightLyric == audioLyric) {
                highlightTextColor()
            } else {
                unHighLightTextColor()
            }
            setFontSize()
            itemView.setOnClickListener {
                onClickCallBack(audioLyric.startSecondTime * 1000)
            }
        }

        /**
         * Chooses main and translated lines the same way as the text holders, including the need
         * for two contents when no content matches the language.
         */
        override fun setContent(audioLyric: KPSLyrics) {
            audioLanguage?.let { lang ->
                val content = audioLyric.contents.firstOrNull { it.regionCode == lang }
                if (content != null) {
                    viewBind.itemAudioPlayerLyricQuoteTextView.text =
                        Html.fromHtml(content.content, Html.FROM_HTML_MODE_COMPACT)
                    audioLyric.contents.firstOrNull { it.regionCode != lang }?.let {
                        viewBind.itemAudioPlayerLyricQuoteTranslateTextView.text =
                            Html.fromHtml(it.content, Html.FROM_HTML_MODE_COMPACT)
                    }
                } else {
                    viewBind.itemAudioPlayerLyricQuoteTextView.text =
                        Html.fromHtml(audioLyric.contents[0].content, Html.FROM_HTML_MODE_COMPACT)
                    viewBind.itemAudioPlayerLyricQuoteTranslateTextView.text =
                        Html.fromHtml(audioLyric.contents[1].content, Html.FROM_HTML_MODE_COMPACT)
                }

            }


            viewBind.itemAudioPlayerLyricQuoteTranslateTextView.visibility =
                if (isEnableTranslate) View.VISIBLE else View.GONE
        }

        /**
         * Same 16 sp and 14 sp base sizes as the text rows, scaled by fontSizeRate.
         */
        override fun setFontSize() {
            viewBind.itemAudioPlayerLyricQuoteTextView.textSize = 16 * fontSizeRate
            viewBind.itemAudioPlayerLyricQuoteTranslateTextView.textSize = 14 * fontSizeRate
        }

        override fun unHighLightTextColor() {
            viewBind.itemAudioPlayerLyricQuoteTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_222222
                )
            )
            viewBind.itemAudioPlayerLyricQuoteTranslateTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_222222
                )
            )
        }

        override fun highlightTextColor() {
            viewBind.itemAudioPlayerLyricQuoteTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_primary
                )
            )
            viewBind.itemAudioPlayerLyricQuoteTranslateTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_primary
                )
            )
        }
    }

    /**
     * Contract through which onBindViewHolder drives every lyric row: bindData for full binds, and
     * the other four methods for payload updates.
     */
    abstract class AudioLyricViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bindData(audioLyric: KPSLyrics)

        abstract fun setContent(audioLyric: KPSLyrics)

        abstract fun setFontSize()

        abstract fun unHighLightTextColor()

        abstract fun highlightTextColor()
    }
}
