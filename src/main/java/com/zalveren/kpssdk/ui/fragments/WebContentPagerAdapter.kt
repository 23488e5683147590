/*
 * Feeds a ViewPager2 from a list of article page items and picks each page's fragment by the
 * item's concrete type; the list is read on every count and create call.
 */
package com.zalveren.kpssdk.ui.fragments

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class WebContentPagerAdapter(fragment: WebContentFragment): FragmentStateAdapter(fragment) {
    internal var pagerList: List<ArticlePagerDataItem>? = null

    override fun getItemCount(): Int {
        // A null list reports zero pages.
        return pagerList?.size ?: 0
    }

    override fun createFragment(position: Int): Fragment {
        val d = pagerList?.get(position)

        // The fit-reading page is built from the item's aid alone, while the other three types
        // receive the whole item; a null or unmatched item yields an empty Fragment.
        when (val data = d) {
            is ArticleErrData -> {
                return MsgFragment(d)
            }
            is ArticleFitReadingData -> {
                return FitReadingFragment.newInstance(data.aid)
            }
            is ArticlePageData -> {
                return HtmlFragment(d)
            }
            is ArticleTwoPageData -> {
                return TwoHtmlFragment(d)
            }
            else -> {
                return Fragment()
            }
        }
    }
}
