/*
 * Supplies ViewPager2 pages for an article screen: each pagerList entry becomes one fragment,
 * chosen by the entry's concrete type. Assigning pagerList does not refresh the pager by itself,
 * so the adapter's notify methods must follow.
 */
package com.zalveren.kpssdk.ui.fragments

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zalveren.kpssdk.ui.vms.ArticleVM

internal class PagerAdapter(
    fragment: ArticleFragment,
    val vm: ArticleVM
) :
    FragmentStateAdapter(fragment) {

    internal var pagerList: List<ArticlePagerDataItem>? = null


    override fun getItemCount() = pagerList?.size ?: 0

    override fun createFragment(position: Int): Fragment {
        val listItem = pagerList?.get(position)

        // Entries that are null or of an unmatched type get a blank Fragment instead of failing.
        return if (listItem is ArticleErrData) {
            MsgFragment(listItem)
        } else if (listItem is ArticleFitReadingData) {
            FitReadingFragment.newInstance(listItem.aid)
        } else if (listItem is ArticlePageData) {
            HtmlFragment(listItem)
        } else if (listItem is ArticleTwoPageData) {
            TwoHtmlFragment(listItem)
        } else {
            Fragment()
        }
    }
}
