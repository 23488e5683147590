/*
 * Shows an article as a vertical list of typed blocks, plus one trailing status cell for loading,
 * error or empty results. Callers assign `state`, which refreshes the whole list.
 * `getItemViewType` takes each block's `sType`, and `onCreateViewHolder` inflates the matching
 * layout. `onBindViewHolder` casts the item at that position to its data class and fills the
 * views. Holders extending `BaseViewHolder` rescale their text on every bind, or on a "SCALE_TEXT"
 * payload alone. Images load through Glide bound to the fragment, and the hint cells pass button
 * taps to `fitReadingAuthInterface`.
 */
package com.zalveren.kpssdk.ui.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zalveren.kpssdk.R
import com.zalveren.kpssdk.article.textSizeRatio
import com.zalveren.kpssdk.databinding.KpsFitreadingNonLoginHintBinding
import com.zalveren.kpssdk.databinding.KpsFitreadingNonValidEmailBinding
import com.zalveren.kpssdk.databinding.KpsFitreadingNonVipHintBinding
import com.zalveren.kpssdk.ui.utils.LoadingCellHolder
import com.zalveren.kpssdk.ui.utils.toPx
import com.zalveren.kpssdk.ui.utils.parseHtml
import kotlinx.coroutines.runBlocking

/**
 * The lint suppression covers the state setter, which refreshes every row at once. The fragment
 * serves as the Glide lifecycle owner and is handed to each nested gallery adapter.
 */
@SuppressLint("NotifyDataSetChanged")
internal class FitReadingAdapter(
    private val fragment: Fragment,
    val fitReadingAuthInterface: FitReadingAuthInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * `first` holds the blocks, and null means nothing has loaded yet. `second` holds an error
     * message for the status cell. Only assigning a new Pair triggers a refresh; changing the list
     * in place does not.
     */
    internal var state: Pair<List<FitReadingDataItem>?, String?> = Pair(null, null)
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // The extra 1 is the trailing status cell, so it exists even with no data. For example, 5
        // blocks give 6 positions, with the status cell at position 5; a null list gives a single
        // position 0.
        return (state.first?.size ?: 0) + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Any position past the blocks is the status cell and returns 0. `onCreateViewHolder`
            // then reaches its final else branch and gives the loading layout, as long as no SType
            // check matches.
            position < (state.first?.size ?: 0) -> {
                // The `!!` cannot fail here, because a position below the size implies the list is
                // non-null.
                val p = state.first!![position]
                p.sType.intType
            }
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View
        val holder: RecyclerView.ViewHolder

        // Padding needs no layout, so a bare View is returned and its height is set during bind.
        if (viewType == SType.PADDING.intType) {
            return PaddingHolder(View(parent.context))
        } else if (viewType == SType.TOP.intType) {
            v = LayoutInflater.from(parent.context).inflate(R.layout.kps_fitreading_top, parent, false)
            holder = TopHolder(v)
        } else if (viewType == SType.H1.intType) {
            v = LayoutInflater.from(parent.context).inflate(R.layout.kps_fitreading_h1, parent, false)
            holder = H1Holder(v)
        } else if (viewType == SType.H2.intType) {
            v = LayoutInflater.from(parent.context).inflate(R.layout.kps_fitreading_h2, parent, false)
            holder = H2Holder(v)
        } else if (viewType == SType.PARAGRAPH.intType) {
            v = LayoutInflater.from(parent.context).inflate(R.layout.kps_fitreading_paragraph, parent, false)
            holder = ParagraphHolder(v)
        } else if (viewType == SType.QUOTE.intType) {
            v = LayoutInflater.from(parent.context).inflate(R.layout.kps_fitreading_quote, parent, false)
            holder = QuoteHolder(v)
        } else if (viewType == SType.PREFACE.intType) {
            v = LayoutInflater.from(parent.context).inflate(R.layout.kps_fitreading_preface, parent, false)
            holder = PrefaceHolder(v)
        } else if (viewType == SType.IMAGE.intType) {
            v = LayoutInflater.from(parent.context).inflate(R.layout.kps_fitreading_image, parent, false)
            holder = ImageHolder(v)
        } else if (viewType == SType.SEPARATOR.intType) {
            v = LayoutInflater.from(parent.context).inflate(R.layout.kps_fitreading_sep, parent, false)
            holder = SepHolder(v)
        } else if (viewType == SType.GALLERY.intType) {
            v = LayoutInflater.from(parent.context).inflate(R.layout.kps_fitreading_gallery, parent, false)
            holder = GalleryHolder(v)
        } else if (viewType == SType.MOSAIC_ROW.intType) {
            v = LayoutInflater.from(parent.context).inflate(R.layout.kps_fitreading_mosaic_row, parent, false)
            holder = MosaicRowHolder(v)
        } else if (viewType == SType.MOSAIC_CAPTION.intType) {
            v = LayoutInflater.from(parent.context).inflate(R.layout.kps_fitreading_mosaic_caption, parent, false)
            holder = MosaicCaptionHolder(v)
        } else if (viewType == SType.AUTHOR.intType) {
            v = LayoutInflater.from(parent.context).inflate(R.layout.kps_fitreading_author, parent, false)
            holder = AuthorHolder(v)
        } else if(viewType == SType.NON_VIP.intType){
            v = LayoutInflater.from(parent.context).inflate(R.layout.kps_fitreading_non_vip_hint, parent, false)
            holder = NonVipViewHolder(v)
        }
        else if(viewType == SType.NON_VALID_EMAIL.intType){
            v = LayoutInflater.from(parent.context).inflate(R.layout.kps_fitreading_non_valid_email, parent, false)
            holder = NonValidEmailViewHolder(v)
        }
        else if(viewType == SType.NON_LOGIN.intType){
            v = LayoutInflater.from(parent.context).inflate(R.layout.kps_fitreading_non_login_hint, parent, false)
            holder = NonLoginViewHolder(v)
        }
        else {
            // The loading cell is the fallback for every view type not matched above, including
            // the trailing status cell.
            v = LayoutInflater.from(parent.context).inflate(R.layout.kps_loading_cell, parent, false)
            holder = LoadingCellHolder(v)
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both halves are read once so that every branch below sees the same snapshot of state.
        val dataList = state.first
        val msg = state.second

        // all views should scale text size
        if (holder is BaseViewHolder) {
            // Scaling runs before content binding and only affects holders extending
            // `BaseViewHolder`. Gallery, mosaic, separator and padding rows keep their layout
            // sizes.
            holder.scaleTextSize(getTextSizeRatio(holder.itemView.context))
        }

        if (holder is LoadingCellHolder) {
            // The message wins over the list, so an error shows even when blocks exist. A null
            // list with no message leaves the cell blank, a non-empty list hides it, and an empty
            // list shows "Nothing here". The progress bar is gone in every branch.
            if (msg != null) {
                holder.errorMsg.text = msg
                holder.progressBar.visibility = View.GONE
                holder.errorMsg.visibility = View.VISIBLE
            } else if (dataList == null) {
                holder.errorMsg.text = ""
                holder.progressBar.visibility = View.GONE
                holder.errorMsg.visibility = View.GONE
            } else if (dataList.size > 0){
                holder.errorMsg.visibility = View.GONE
                holder.progressBar.visibility = View.GONE
                holder.errorMsg.text = ""
            } else {
                // empty list -> nothing here
                holder.errorMsg.visibility = View.VISIBLE
                holder.progressBar.visibility = View.GONE
                holder.errorMsg.text = "Nothing here"
            }
        } else if (holder is PaddingHolder) {
            // Each block must be the data class matching its sType, or this cast throws a
            // ClassCastException. The same rule holds for every cast below.
            val item = dataList!![position] as PaddingDataItem
            // The item height is in dp and is converted to pixels. For example, 16 dp at density
            // 2.0 gives 32 px.
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                item.height.toFloat(),
                holder.itemView.context.resources.displayMetrics
            ).toInt()
            // Fresh params with full width replace whatever a previous item left on this recycled
            // view.
            holder.itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, px
            )
        } else if (holder is TopHolder) {
            val item = dataList!![position] as TopDataItem
            holder.title.text = item.title.parseHtml()
            holder.subtitle.text = item.subtitle.parseHtml()
        } else if (holder is H1Holder) {
            val item = dataList!![position] as H1DataItem
            holder.title.text = item.title.parseHtml()
        } else if (holder is H2Holder) {
            val item = dataList!![position] as H2DataItem
            holder.title.text = item.title.parseHtml()
        } else if (holder is ParagraphHolder) {
            val item = dataList!![position] as ParagraphDataItem
            holder.paragraph.text = item.paragraph.parseHtml()
        } else if (holder is QuoteHolder) {
            val item = dataList!![position] as QuoteDataItem
            holder.quote.text = item.quote.parseHtml()
        } else if (holder is PrefaceHolder) {
            val item = dataList!![position] as PrefaceDataItem
            holder.preface.text = item.preface.parseHtml()
        } else if (holder is ImageHolder) {
            val item = dataList!![position] as ImageDataItem

            // set all images to device width
            val deviceWidth = Resources.getSystem().displayMetrics.widthPixels
            // Height follows the image's aspect ratio. For example, an 800×600 image on a 1080 px
            // screen gives a ratio of 0.75 and a height of 810 px.
            val ratio = item.kpsImage.height.toFloat() / item.kpsImage.width.toFloat()
            val newHeight = (ratio * deviceWidth).toInt()
            // The height is fixed before Glide loads, so the row reserves its final space and does
            // not jump when the image arrives.
            holder.image.layoutParams.height = newHeight
            holder.image.requestLayout()

            // Glide ties the request to the fragment's lifecycle. Loading into a recycled
            // ImageView replaces the request left by its previous item.
            Glide.with(fragment).load(
                item.kpsImage.getImageUrl(deviceWidth)
            ).transition(DrawableTransitionOptions.withCrossFade()).into(holder.image)
            // Both branches set visibility because holders are reused, and a caption left from an
            // earlier item would otherwise stay visible.
            if (item.caption != null) {
                holder.caption.text = item.caption.parseHtml()
                holder.caption.visibility = View.VISIBLE
            } else {
                holder.caption.visibility = View.GONE
            }
        } else if (holder is SepHolder) {
            // separator has nothing to bind
        } else if (holder is GalleryHolder) {
            val item = dataList!![position] as GalleryDataItem
            // The caption and its separator always appear or disappear together.
            if (item.caption != null) {
                holder.caption.text = item.caption.parseHtml()
                holder.caption.visibility = View.VISIBLE
                holder.sep.visibility = View.VISIBLE
            } else {
                holder.caption.visibility = View.GONE
                holder.sep.visibility = View.GONE
            }
            // Each bind builds a new adapter for this item's image list.
            val galleryAdapter = FitReadingGalleryAdapter(fragment, item.list)
            // The strip height is 150 or 169 through `toPx`, chosen by `zeroCation`.
            holder.recyclerView.layoutParams.height = if (item.zeroCation) 150.toPx else 169.toPx
            // Old listeners are removed first. Otherwise a recycled holder would keep listeners
            // from earlier items, each still adding scroll distance to its own item's offset.
            holder.recyclerView.clearOnScrollListeners()
            holder.recyclerView.adapter = galleryAdapter
            holder.recyclerView.scrollTo(item.offset, 0)
            holder.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // remember the gallery scroll position for rebinding
                    item.offset += dx
                }
            })
        } else if (holder is AuthorHolder) {
            val item = dataList!![position] as AuthorCaptionDataItem
            holder.authors.text = item.author
            // The row is reset to unlimited lines on each bind, so a recycled author row never
            // keeps an earlier line limit.
            holder.authors.maxLines = Int.MAX_VALUE
        } else if (holder is MosaicCaptionHolder) {
            val item = dataList!![position] as MosaicCaptionDataItem
            holder.caption.text = item.caption.parseHtml()
        } else if (holder is MosaicRowHolder) {
            val item = dataList!![position] as MosaicRowDataItem
            // Every mosaic thumbnail is requested at a fixed width of 300, whatever the screen
            // size.
            val pixelWidth = 300

            // A row always has exactly three slots. Extra list entries are ignored, and empty
            // slots become INVISIBLE, which keeps their space so the filled images stay in their
            // columns.
            for (i in 0 until 3) {
                if (i < item.list.size) {
                    // Mosaic entries must be ImageDataItem, or this cast throws.
                    val thisImg = item.list[i] as ImageDataItem

                    holder.images[i].visibility = View.VISIBLE
                    Glide.with(fragment).load(
                        thisImg.kpsImage.getImageUrl(pixelWidth)
                    ).transition(DrawableTransitionOptions.withCrossFade()).into(holder.images[i])
                    // A null or empty caption hides both the caption and its shadow.
                    if (thisImg.caption != null && thisImg.caption != "") {
                        holder.captions[i].text = thisImg.caption.parseHtml()
                        holder.shadows[i].visibility = View.VISIBLE
                        holder.captions[i].visibility = View.VISIBLE
                    } else {
                        holder.shadows[i].visibility = View.INVISIBLE
                        holder.captions[i].visibility = View.INVISIBLE
                    }
                } else {
                    holder.images[i].visibility = View.INVISIBLE
                    holder.shadows[i].visibility = View.INVISIBLE
                    holder.captions[i].visibility = View.INVISIBLE
                }
            }
            // This cast requires the row layout to give its image children margin params.
            val lp0 = holder.images[0].layoutParams as ViewGroup.MarginLayoutParams
            val lp1 = holder.images[1].layoutParams as ViewGroup.MarginLayoutParams
            val lp2 = holder.images[2].layoutParams as ViewGroup.MarginLayoutParams

            // The first mosaic row gets a larger top gap: 10 through `toPx`, against 5 for the
            // rows after it.
            val newMargin = if (item.isFirst) 10.toPx else 5.toPx
            lp0.topMargin = newMargin
            lp1.topMargin = newMargin
            lp2.topMargin = newMargin

            // Assigning the params back makes each view request a new layout, so the margin change
            // takes effect.
            holder.images[0].layoutParams = lp0
            holder.images[1].layoutParams = lp1
            holder.images[2].layoutParams = lp2
        }
        else if(holder is NonLoginViewHolder){
            // The listener is set on every bind and replaces the previous one. The adapter only
            // forwards the tap to the auth interface.
            holder.viewBind.kpsFitReadingNonLoginHintLoginButton.setOnClickListener {
                fitReadingAuthInterface.onLoginClicked()
            }
        }
        else if(holder is NonVipViewHolder){
            holder.viewBind.kpsFitReadingNonVipHintSubscribeButton.setOnClickListener {
                fitReadingAuthInterface.onSubscribeClicked()
            }
        }
        else if(holder is NonValidEmailViewHolder){
            // The email hint has two buttons, each forwarding to its own callback.
            holder.viewBind.kpsFitReadingNonValidEmailHintAlreadyValidButton.setOnClickListener {
                fitReadingAuthInterface.onAlreadyVerifyEmailClicked()
            }
            holder.viewBind.kpsFitReadingNonValidEmailHintReSendValidMailButton.setOnClickListener {
                fitReadingAuthInterface.onResendVerifyEmailClicked()
            }
        }
    }

    /**
     * Partial bind: a "SCALE_TEXT" payload only rescales the text size instead of rebinding the item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload the default implementation runs, which performs the full two-argument
        // bind.
        if (payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads)
        } else if (payloads[0] == "SCALE_TEXT"){
            if (holder is BaseViewHolder){
                holder.scaleTextSize(getTextSizeRatio(holder.itemView.context))
            }
        }
    }

    /**
     * `runBlocking` holds the calling thread until `textSizeRatio` returns. This runs for every
     * scaled bind.
     */
    fun getTextSizeRatio(context: Context): Float {
        return runBlocking {
            textSizeRatio(context)
        }
    }

    /**
     * This holder has no text and no fields; bind only sets its height.
     */
    class PaddingHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * This is the shared base for holders whose text follows the user's size ratio. Each subclass
     * multiplies its fixed base sizes by the ratio; for example, a ratio of 1.25 turns a 24 title
     * into 30.
     */
    abstract class BaseViewHolder(v: View): RecyclerView.ViewHolder(v) {
        abstract fun scaleTextSize(ratio: Float)
    }

    class TopHolder(v: View) : BaseViewHolder(v) {
        /**
         * These base sizes are sp values, since the `textSize` setter takes scaled pixels.
         */
        internal val titleTextSize = 24
        internal val subTitleTextSize = 18
        internal var title: TextView = v.findViewById(R.id.title)
        internal var subtitle: TextView = v.findViewById(R.id.subtitle)

        override fun scaleTextSize(ratio: Float) {
            this.title.textSize = titleTextSize * ratio
            this.subtitle.textSize = subTitleTextSize * ratio
        }
    }

    class H1Holder(v: View) : BaseViewHolder(v) {
        internal val titleTextSize = 18

        internal var title: TextView = v.findViewById(R.id.title)
        init {
            // The link movement method lets links in the parsed HTML respond to taps.
            title.movementMethod = LinkMovementMethod.getInstance()
        }

        override fun scaleTextSize(ratio: Float) {
            this.title.textSize = titleTextSize * ratio
        }
    }

    class H2Holder(v: View) : BaseViewHolder(v) {
        internal val titleTextSize = 16

        internal var title: TextView = v.findViewById(R.id.title)
        init {
            title.movementMethod = LinkMovementMethod.getInstance()
        }

        override fun scaleTextSize(ratio: Float) {
            this.title.textSize = titleTextSize * ratio
        }
    }

    class ParagraphHolder(v: View) : BaseViewHolder(v) {
        internal val paragraphTextSize = 16

        internal var paragraph: TextView = v.findViewById(R.id.paragraph)
        init {
            paragraph.movementMethod = LinkMovementMethod.getInstance()
        }

        override fun scaleTextSize(ratio: Float) {
            this.paragraph.textSize = paragraphTextSize * ratio
        }
    }

    class QuoteHolder(v: View) : BaseViewHolder(v) {
        internal val quoteTextSize = 18

        internal var quote: TextView = v.findViewById(R.id.quote)
        init {
            quote.movementMethod = LinkMovementMethod.getInstance()
        }

        override fun scaleTextSize(ratio: Float) {
            this.quote.textSize = quoteTextSize * ratio
        }
    }

    class PrefaceHolder(v: View) : BaseViewHolder(v) {
        internal val prefaceTextSize = 16

        internal var preface: TextView = v.findViewById(R.id.preface)
        init {
            preface.movementMethod = LinkMovementMethod.getInstance()
        }

        override fun scaleTextSize(ratio: Float) {
            this.preface.textSize = prefaceTextSize * ratio
        }
    }

    class ImageHolder(v: View) : BaseViewHolder(v) {
        /**
         * Only the caption is scaled; the image size comes from bind.
         */
        internal var image: ImageView = v.findViewById(R.id.image)

        internal val captionTextSize = 14

        internal var caption: TextView = v.findViewById(R.id.caption)
        init {
            caption.movementMethod = LinkMovementMethod.getInstance()
        }

        override fun scaleTextSize(ratio: Float) {
            this.caption.textSize = captionTextSize * ratio
        }
    }

    class SepHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * This holder does not extend `BaseViewHolder`, so the gallery caption never follows the text
     * ratio.
     */
    class GalleryHolder(v: View) : RecyclerView.ViewHolder(v) {
        internal var recyclerView: RecyclerView = v.findViewById(R.id.recycler_view)
        internal var sep: View = v.findViewById(R.id.sep)
        internal var caption: TextView = v.findViewById(R.id.caption)
        init {
            // The horizontal layout manager is set once at creation and kept across rebinds, while
            // the adapter is replaced on each bind.
            recyclerView.layoutManager = LinearLayoutManager(v.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    class MosaicRowHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Index 0 is left, 1 is center and 2 is right. The bind loop and the margin code index
         * these lists by slot number.
         */
        internal var images: List<ImageView> = listOf(
            v.findViewById(R.id.left_img),
            v.findViewById(R.id.center_img),
            v.findViewById(R.id.right_img)
        )
        internal var shadows: List<View> = listOf(
            v.findViewById(R.id.left_shadow),
            v.findViewById(R.id.center_shadow),
            v.findViewById(R.id.right_shadow)
        )
        internal var captions: List<TextView> = listOf(
            v.findViewById(R.id.left_caption),
            v.findViewById(R.id.center_caption),
            v.findViewById(R.id.right_caption)
        )
    }

    class MosaicCaptionHolder(v: View) : RecyclerView.ViewHolder(v) {
        internal var caption: TextView = v.findViewById(R.id.caption)
    }

    class AuthorHolder(v: View) : BaseViewHolder(v) {
        internal val authorTextSize = 14

        internal var authors: TextView = v.findViewById(R.id.author)
        internal var expandTextBtn: TextView = v.findViewById(R.id.expand_text_btn)
        internal var expandImageBtn: ImageButton = v.findViewById(R.id.expand_image_btn)
        init {
            // Only clickability is set here; bind attaches no listener to the expand controls.
            expandTextBtn.isClickable = true
            authors.movementMethod = LinkMovementMethod.getInstance()
        }

        override fun scaleTextSize(ratio: Float) {
            this.authors.textSize = authorTextSize * ratio
        }
    }
    class NonVipViewHolder(v:View): RecyclerView.ViewHolder(v){
        /**
         * The view binding is created once per holder, and bind attaches the button listeners
         * through it.
         */
        val viewBind = KpsFitreadingNonVipHintBinding.bind(v)
    }

    class NonValidEmailViewHolder(v:View): RecyclerView.ViewHolder(v){
        val viewBind = KpsFitreadingNonValidEmailBinding.bind(v)
    }

    class NonLoginViewHolder(v:View): RecyclerView.ViewHolder(v){
        val viewBind = KpsFitreadingNonLoginHintBinding.bind(v)
    }
}
