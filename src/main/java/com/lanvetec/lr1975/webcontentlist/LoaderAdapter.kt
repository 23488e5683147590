/*
 * Turns Paging's LoadState into a single row holding a progress bar, shown above or below the
 * loaded items.
 */
package com.lanvetec.lr1975.webcontentlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.ItemPagingLoadStateBinding

/**
 * The header or footer row of a paged list: a spinner while its page loads.
 */
class LoaderAdapter : LoadStateAdapter<LoaderAdapter.LoaderViewHolder>() {

    inner class LoaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind = ItemPagingLoadStateBinding.bind(itemView)

        /**
         * Any state but Loading hides the bar. An Error state, which LoadStateAdapter also shows
         * as a row by default, therefore leaves the row empty.
         */
        fun bindData(loadState: LoadState) {
            viewBind.loadingProgressBar.visibility =
                if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoaderViewHolder {
        // false lets the parent supply the layout params while RecyclerView attaches the view
        // itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_paging_load_state, parent, false)
        return LoaderViewHolder(view)
    }

    override fun onBindViewHolder(holder: LoaderViewHolder, loadState: LoadState) {
        holder.bindData(loadState)
    }
}
