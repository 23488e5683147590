package com.lanvetec.lr1975.contentcategory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.lanvetec.lr1975.contentlist.ContentListFragment

/**
 * Pages are keyed by tab id in listFragment, so a tab keeps the same fragment instance for as long
 * as this adapter lives.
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

    override fun createFragment(position: Int): Fragment {

        // reuse the cached fragment for this tab if there is one
        if (listFragment.containsKey(listTabData[position].id)) {
            listFragment[listTabData[position].id]?.let { return it }
        }

        val contentListFragment = ContentListFragment.newInstance(
            listTabData[position].id
        )
        listFragment[listTabData[position].id] = contentListFragment

        return contentListFragment
    }

}
