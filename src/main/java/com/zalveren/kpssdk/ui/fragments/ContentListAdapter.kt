/*
 * Lays out a content list as an optional swipeable pager of highlighted entries on top, one row
 * per remaining entry, and a trailing status cell. Setting contentListState splits its children
 * into the two lists and rebinds everything. getItemCount and getItemViewType then map each
 * adapter position onto those lists, and onBindViewHolder applies the same offset to find a row's
 * entry. The selected pager page is kept in the owning fragment so it survives rebinds, and folder
 * rows carry their entry in the view tag for the shared click listener.
 */
package com.zalveren.kpssdk.ui.fragments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zalveren.kpssdk.R
import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.ui.utils.LoadingCellHolder
import com.zalveren.kpssdk.ui.utils.toPx
import com.zalveren.kpssdk.ui.vms.ContentListState

import java.util.Locale

import org.json.JSONObject

internal class ContentListAdapter(
        val fragment: ContentListFragment,
        val recyclerView: RecyclerView,
        val clickListener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The same width is used to request the folder cover URL and to size the row's image view.
     */
    private val IMAGE_WIDTH_PX = 100.toPx

    private val PAGER_CELL = 2
    private val FOLDER_CELL = 1
    /**
     * Also the fallback type: any position past the folder rows gets this value and reaches
     * onCreateViewHolder's else branch.
     */
    private var LOADING_CELL = 0

    private var viewPagerList: List<KPSContentEntity>? = null
    private var folderList: List<KPSContentEntity>? = null

    internal var contentListState: ContentListState? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            val childList = value?.children
            if (childList != null) {
                // highlighted entries go to the pager, the rest to the folder list
                val (viewPagerList, folderList) = childList.partition {
                    val customData = it.customData
                    // An entry counts as highlighted only when customData exists, its "highlight"
                    // key is not missing or JSON null, and getBoolean returns true; every other
                    // entry lands in the folder list.
                    customData != null && !customData.isNull("highlight") && customData.getBoolean("highlight")
                }
                this.viewPagerList = viewPagerList
                this.folderList = folderList
            } else {
                // A null state or null children clears both lists, leaving only the status cell.
                this.viewPagerList = null
                this.folderList = null
            }
            this.notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            PAGER_CELL -> PagerHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.kps_content_list_pager_cell, parent, false)
            )
            FOLDER_CELL -> FolderHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.kps_content_list_folder_cell, parent, false)
            ).apply {
                this.itemView.setOnClickListener(clickListener)
            }
            else -> LoadingCellHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.kps_loading_cell, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        // The pager row counts once however many entries are highlighted, plus one row per folder
        // entry, plus the status cell; e.g. 2 highlighted and 3 others give 1 + 3 + 1 = 5.
        return (if ((viewPagerList?.size ?: 0) > 0) 1 else 0) +
                (folderList?.size ?: 0) +
                1
    }

    override fun getItemViewType(position: Int): Int {
        // Positions shift down by one when the pager row exists so that folder indices start at 0.
        // In the example, position 0 gives -1 (pager), positions 1 to 3 give 0 to 2 (folders), and
        // position 4 gives 3, the status cell.
        val pos = (if ((viewPagerList?.size ?: 0) > 0) position-1 else position)
        val folderStartIdx = folderList?.size ?: 0
        return when {
            pos < 0 -> PAGER_CELL
            pos < folderStartIdx -> FOLDER_CELL
            else -> LOADING_CELL
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadingCellHolder -> {
                // A missing state counts as not yet loaded, so the spinner shows.
                val totalLoaded = contentListState?.totalLoaded ?: false
                val errorMsgRaw = contentListState?.displayErrorMsg
                // Shows the spinner while loading. Once loaded, an error message takes precedence;
                // otherwise "Nothing here" appears only when both lists are empty.
                if (!totalLoaded) {
                    holder.progressBar.visibility = View.VISIBLE
                    holder.errorMsg.visibility = View.GONE
                } else {
                    holder.progressBar.visibility = View.GONE
                    if (errorMsgRaw == null) {
                        val nothingHere = (folderList?.size ?: 0) + (viewPagerList?.size ?: 0) <= 0
                        if (!nothingHere) {
                            holder.errorMsg.visibility = View.GONE
                        } else {
                            holder.errorMsg.apply {
                                visibility = View.VISIBLE
                                text = "Nothing here"
                            }
                        }
                    } else {
                        holder.errorMsg.apply {
                            text = errorMsgRaw
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
            is PagerHolder -> {
                // The pager type is only produced when viewPagerList has entries. A fresh pager
                // adapter is built on every bind, and TabLayoutMediator gives each page a tab with
                // the unselected indicator background.
                holder.pager.adapter = ContentListPagerAdapter(viewPagerList!!, clickListener)
                TabLayoutMediator(holder.tab, holder.pager) { tab, position ->
                    tab.view.setBackgroundResource(R.drawable.kps_unselected_tab_indicator)
                }.attach()

                // Restores the page saved in the fragment without animation before the callback is
                // registered, so the cover for that page is loaded explicitly below.
                holder.pager.setCurrentItem(fragment.viewPagerCurrentSelectingIdx, false)
                holder.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Saves the page in the fragment so the next bind restores it, then
                        // cross-fades in that page's first cover at the list's width.
                        fragment.viewPagerCurrentSelectingIdx = position
                        val imageUrl =
                            viewPagerList?.get(position)?.covers?.get(0)?.getImageUrl(recyclerView.width) ?: ""
                        Glide
                            .with(holder.itemView.context)
                            .load(imageUrl)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(holder.image)
                    }
                })

                // The saved index must be within viewPagerList.
                val imageUrl = viewPagerList!![fragment.viewPagerCurrentSelectingIdx].covers[0].getImageUrl(recyclerView.width)
                Glide
                    .with(holder.itemView.context)
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.image)
            }
            is FolderHolder -> {
                // Uses the same offset as getItemViewType to turn the adapter position into a
                // folderList index.
                val pos = (if ((viewPagerList?.size ?: 0) > 0) position-1 else position)
                val content = folderList?.get(pos)
                // The tag lets clickListener, set on itemView in onCreateViewHolder, tell which
                // entry was tapped.
                holder.itemView.tag = content
                holder.title.text = content?.name!![0].name
                val image = if (content != null) content.covers?.get(0) else null
                val imageUrl = image?.getImageUrl(IMAGE_WIDTH_PX) ?: ""
                // A missing cover falls back to 1:1. Covers with less than 0.45 height per width
                // are shown at 100:45 instead; e.g. 300x100 (0.33) becomes "100:45", while 200x150
                // keeps "200:150".
                val ratioW = image?.width ?: 1
                val ratioH = image?.height ?: 1
                var boostedW = ratioW
                var boostedH = ratioH
                if (ratioH.toDouble() / ratioW < 0.45) {
                    boostedH = 45
                    boostedW = 100
                }
                // Fixing the width lets the dimension ratio set the image height.
                holder.image.layoutParams.width = IMAGE_WIDTH_PX
                val lp = holder.image.layoutParams as ConstraintLayout.LayoutParams
                lp.dimensionRatio = "$boostedW:$boostedH"
                Glide
                    .with(holder.itemView.context)
                    .load(imageUrl)
                    .into(holder.image)

                holder.description.text = content?.descriptions?.get(0)?.description
                // Measures the row at the list's exact width with unbounded height so the
                // description has a measuredHeight before maxLines is computed.
                holder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.UNSPECIFIED
                )

                // limit the description to the lines that fit in its measured height
                val lineHeight = holder.description.paint.fontMetricsInt.bottom - holder.description.paint.fontMetricsInt.top
                // The usable line count is the description's measured height minus a third of its
                // text size, divided by the line height and truncated; e.g. height 120, text size
                // 30 and line height 35 give (120 - 10) / 35 = 3.14, so 3 lines.
                val maxNumberOfDescriptionLines = (holder.description.measuredHeight - holder.description.textSize / 3) / lineHeight
                holder.description.maxLines = maxNumberOfDescriptionLines.toInt()
            }
        }
    }

    private fun getTranslateTextRes(jsonObject: JSONObject?): String {
        // Builds a language-country key from the default locale, such as "en-US". It returns that
        // key's string from jsonObject, or "" when the key is absent or jsonObject is null.
        val lang = Locale.getDefault().language + "-" + Locale.getDefault().country
        return if (jsonObject?.has(lang) == true) jsonObject.getString(lang) else ""
    }

    /**
     * Views of the pager row: background image, page strip and its tab indicator.
     */
    class PagerHolder(v: View) : RecyclerView.ViewHolder(v) {
        internal var image: ImageView = v.findViewById(R.id.image)
        internal var pager: ViewPager2 = v.findViewById(R.id.viewpager)
        internal var tab: TabLayout = v.findViewById(R.id.tab)
    }

    /**
     * Views of one folder row, looked up once when the holder is created.
     */
    class FolderHolder(v: View) : RecyclerView.ViewHolder(v) {
        internal var image: ImageView = v.findViewById(R.id.image)
        internal var title: TextView = v.findViewById(R.id.title)
        internal var description: TextView = v.findViewById(R.id.description)
    }
}
