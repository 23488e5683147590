/*
 * Binds a fixed list of content nodes to pager cells, each showing the node's title and its HTML
 * description. Every cell shares one click listener, and the bound node is stored in the cell's
 * tag so the listener can tell which node was tapped.
 */
package com.zalveren.kpssdk.ui.fragments

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalveren.kpssdk.R
import com.zalveren.kpssdk.core.models.KPSContentEntity

internal class ContentListPagerAdapter(
    private val list: List<KPSContentEntity>,
    private val clickListener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class PagerCellCellHolder(v: View) : RecyclerView.ViewHolder(v) {
        internal var title: TextView = v.findViewById(R.id.title)
        internal var description: TextView = v.findViewById(R.id.description)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.kps_content_list_pager_cell_cell,
            parent,
            false
        )
        // One listener serves every cell; onBindViewHolder updates the tag whenever a holder is
        // reused.
        v.setOnClickListener(clickListener)
        return PagerCellCellHolder(v)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is PagerCellCellHolder) {
            val node = list[position]
            holder.itemView.tag = node
            // Only the first name and the first description are shown, so each node needs at least
            // one of each or indexing throws.
            holder.title.text = node.name[0].name
            // Flag 0 is the legacy HTML mode of Html.fromHtml.
            holder.description.text = Html.fromHtml(node.descriptions[0].description, 0)
        }
    }
}
