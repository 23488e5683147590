/*
 * Gives the content list's DiffUtil its row identity and its change test.
 */
package com.lanvetec.lr1975.webcontentlist

import androidx.recyclerview.widget.DiffUtil
import com.zalveren.kpssdk.core.models.KPSContentEntity

/**
 * Rows are the same content when their ids match; a newly loaded entity counts as changed.
 */
object KPSContentEntityComparator : DiffUtil.ItemCallback<KPSContentEntity>() {
    /**
     * Matching ids keep a row in place, or let it move instead of being removed and re-added.
     */
    override fun areItemsTheSame(oldItem: KPSContentEntity, newItem: KPSContentEntity): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: KPSContentEntity, newItem: KPSContentEntity): Boolean {
        return oldItem == newItem
    }
}
