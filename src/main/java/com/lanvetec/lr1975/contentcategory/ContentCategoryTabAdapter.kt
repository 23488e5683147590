package com.lanvetec.lr1975.contentcategory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.lanvetec.lr1975.contentlist.ContentListFragment

/**
 * Pages are keyed by tab id in listFragment, which holds the latest fragment created for each tab.
 */
class ContentCategoryTabAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    val listTabData: MutableList<ContentCategoryTabEntity> = arrayListOf()
    val listFragment: HashMap<String, Fragment> = hashMapOf()

    /**
     * Replaces every tab and rebinds all pages; cached fragments for removed ids stay in
     * listFragment.
     */
    fun updateTabData(newData: List<ContentCategoryTabEntity>) {

        listTabData.clear()
        listTabData.addAll(newData)

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return listTabData.size
    }

    override fun getItemId(position: Int): Long = listTabData[position].id.hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean =
        listTabData.any { it.id.hashCode().toLong() == itemId }

    override fun createFragment(position: Int): Fragment {

        // the pager needs a new instance each time; the cached entry for this tab is replaced
        val contentListFragment = ContentListFragment.newInstance(
            listTabData[position].id
        )
        listFragment[listTabData[position].id] = contentListFragment

        return contentListFragment
    }

}
