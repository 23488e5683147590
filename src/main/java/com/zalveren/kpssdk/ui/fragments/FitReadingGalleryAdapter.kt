/*
 * Binds a gallery's images to cells. Each cell loads the image url sized for the display width
 * through Glide with a crossfade, and shows its caption parsed as HTML. Assigning list replaces
 * the images and redraws every cell.
 */
package com.zalveren.kpssdk.ui.fragments

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zalveren.kpssdk.R
import com.zalveren.kpssdk.ui.utils.parseHtml

internal class FitReadingGalleryAdapter(
    private val fragment: Fragment,
    list: List<ImageDataItem>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var list: List<ImageDataItem> = list
        set(value) {
            field = value
            // A full dataset change makes every visible cell rebind, with no per-item diffing.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.kps_sub_fitreading_gallery_cell, parent, false)
        return Holder(view)
    }

    private class Holder(v: View) : RecyclerView.ViewHolder(v) {
        var image: ImageView = v.findViewById(R.id.image)
        var caption: TextView = v.findViewById(R.id.caption)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        (holder as? Holder)?.run {
            // Glide.with(fragment) ties the load to the fragment's lifecycle, so pending loads are
            // cleared when the fragment is destroyed.
            Glide
                .with(fragment)
                .load(item.kpsImage.getImageUrl(Resources.getSystem().displayMetrics.widthPixels))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(image)
            // A null caption shows as empty text.
            caption.text = item.caption?.parseHtml() ?: ""
        }
    }
}
