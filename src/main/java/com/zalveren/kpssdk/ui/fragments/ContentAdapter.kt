/*
 * Shows a single row for one content entity: a loading cell while no entity is set, and a header
 * with the entity's title and description once one is. updateDataEntity stores the entity and
 * rebinds the whole list. getItemViewType then picks the cell type, and onBindViewHolder fills the
 * header from the first entry of the entity's name and description lists.
 */
package com.zalveren.kpssdk.ui.fragments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalveren.kpssdk.R
import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.databinding.KpsFitreadingTopBinding

import org.json.JSONObject

class ContentAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val VIEW_TYPE_LOADING = -1
    private var VIEW_TYPE_HEADER = 0

    private var contentEntity: KPSContentEntity? = null

    internal fun updateDataEntity(contentEntity: KPSContentEntity?) {
        this.contentEntity = contentEntity
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // With an entity set, the type equals the position, so the only row (position 0) matches
        // VIEW_TYPE_HEADER. With null it is VIEW_TYPE_LOADING, which onCreateViewHolder sends to
        // the loading layout.
        return if (contentEntity != null) position else VIEW_TYPE_LOADING
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_HEADER)
            HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.kps_fitreading_top, parent, false))
        else
            LoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.kps_loading_cell, parent, false))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                // Reads index 0 of covers, name and descriptions, so each list must be non-empty;
                // a loading holder falls through the when untouched.
                contentEntity?.let {
                    holder.bindData(
                        it.covers[0].getImageUrl(300),
                        JSONObject(),
                        it.name[0].name,
                        it.descriptions[0].description,
                    )
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return 1
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewBind: KpsFitreadingTopBinding = KpsFitreadingTopBinding.bind(itemView)

        fun bindData(cover: String, info: JSONObject, title: String, desc: String) {
            viewBind.title.text = title
            viewBind.subtitle.text = desc
        }
    }

    class LoadingViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
