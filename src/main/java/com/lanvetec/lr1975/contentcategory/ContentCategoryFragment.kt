/*
 * Hosts a swipeable set of category tabs, each backed by a child fragment from
 * ContentCategoryTabAdapter, fed by the activity-scoped ContentCategoryViewModel. Category data
 * arrives through categoryLiveData and is pushed into the adapter, while errors stop the refresh
 * spinner and show a toast. The pager is wired to the tab strip each time it attaches to the
 * window and unwired on detach. Before unwiring, every ContentListFragment saves its list state,
 * and each page selection asks that page's fragment to restore it.
 */
package com.lanvetec.lr1975.contentcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanvetec.lr1975.ContentCategoryViewModel
import com.lanvetec.lr1975.ContentCategoryViewModelFactory
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.contentlist.ContentListFragment
import com.lanvetec.lr1975.databinding.FragmentContentCategoryBinding
import com.lanvetec.lr1975.main.MainActivity
import androidx.viewpager2.widget.ViewPager2

class ContentCategoryFragment : Fragment() {
    private var _viewBind: FragmentContentCategoryBinding? = null
    /**
     * Throws if read before onCreateView has set _viewBind.
     */
    private val viewBind get() = _viewBind!!
    /**
     * Last selected page; it is reapplied after each reattach because the pager's own state saving
     * is turned off.
     */
    private var currentPosition = 0
    private lateinit var tabAdapter: ContentCategoryTabAdapter

    /**
     * Scoped to the activity, so every fragment using activityViewModels with this type in the
     * same activity shares one instance.
     */
    private val contentCategoryViewModel: ContentCategoryViewModel by activityViewModels {
        ContentCategoryViewModelFactory(
            this,
            requireActivity().application
        )
    }

    private val viewPagerChangedCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            currentPosition = position

            // Guards against a selected position with no matching tab entry; fragments are looked
            // up by the tab's id, not by position.
            if (tabAdapter.listTabData.size > position) {
                val fragment = tabAdapter.listFragment[tabAdapter.listTabData[position].id]

                if (fragment is ContentListFragment) {
                    fragment.restoreListState()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ContentCategoryFragment {
            val fragment = ContentCategoryFragment()
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBind = FragmentContentCategoryBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Children go into childFragmentManager and follow the view lifecycle, so they belong to
        // this fragment's view rather than to the activity.
        tabAdapter = ContentCategoryTabAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)

        viewBind.fragmentContentCategoryViewPager.adapter = tabAdapter
        viewBind.fragmentContentCategoryViewPager.isSaveEnabled = false
        viewBind.fragmentContentCategoryViewPager.isUserInputEnabled = true

        contentCategoryViewModel.homeErrorLiveData.observe(viewLifecycleOwner) {
            viewBind.fragmentContentCategoryRefreshSwipeLayout.isRefreshing = false
            Toast.makeText(requireContext(), requireContext().getString(R.string.default_error_toast_wording), Toast.LENGTH_SHORT)
                .show()
        }

        contentCategoryViewModel.categoryLiveData.observe(viewLifecycleOwner) {
            viewBind.fragmentContentCategoryRefreshSwipeLayout.isRefreshing = false

            // A null or empty result only stops the spinner and leaves pull-to-refresh enabled so
            // the user can retry.
            if (!it.isNullOrEmpty()) {
                // After the first non-empty load, pull-to-refresh is switched off.
                viewBind.fragmentContentCategoryRefreshSwipeLayout.isEnabled = false
                // With 4 categories the tabs scroll; with 3 or fewer they share the fixed width.
                viewBind.fragmentContentCategoryTabLayout.tabMode = if (it.size > 3)
                    TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED

                tabAdapter.updateTabData(it)
            }
        }

        viewBind.fragmentContentCategorySearchViewLayout.setOnClickListener {
            (activity as? MainActivity)?.switchSearchPage()
        }

        viewBind.fragmentContentCategoryRefreshSwipeLayout.setOnRefreshListener {
            contentCategoryViewModel.getContentCategory()
        }

        val pagerAttachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Sets the adapter again because detach cleared it.
                viewBind.fragmentContentCategoryViewPager.adapter = tabAdapter

                TabLayoutMediator(
                    viewBind.fragmentContentCategoryTabLayout,
                    viewBind.fragmentContentCategoryViewPager
                ) { tab, position ->
                    tab.text = tabAdapter.listTabData[position].name
                }.attach()

                // Deferred to the pager's next message-queue pass so it runs after the adapter and
                // mediator are in place.
                viewBind.fragmentContentCategoryViewPager.post {
                    viewBind.fragmentContentCategoryViewPager.setCurrentItem(currentPosition, false)
                    // Registered after the jump, so restoring currentPosition does not call
                    // viewPagerChangedCallback itself.
                    viewBind.fragmentContentCategoryViewPager.registerOnPageChangeCallback(viewPagerChangedCallback)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {

                // Saves state before the adapter is removed, so each list can be restored when its
                // page is selected again.
                tabAdapter.listFragment.forEach {
                    if (it.value is ContentListFragment) {
                        (it.value as ContentListFragment).saveListState()
                    }
                }

                // The adapter is cleared on detach and set again on the next attach.
                viewBind.fragmentContentCategoryViewPager.adapter = null

                TabLayoutMediator(
                    viewBind.fragmentContentCategoryTabLayout,
                    viewBind.fragmentContentCategoryViewPager
                ) { tab, position ->
                    tab.text = tabAdapter.listTabData[position].name
                }.detach()

                // Unregistered here so the next attach can register it again without a second
                // copy.
                viewBind.fragmentContentCategoryViewPager.unregisterOnPageChangeCallback(viewPagerChangedCallback)
            }
        }
        viewBind.fragmentContentCategoryViewPager.addOnAttachStateChangeListener(pagerAttachListener)
        // A pager already attached gets its first wiring now, as it gets no attach call.
        if (viewBind.fragmentContentCategoryViewPager.isAttachedToWindow) {
            pagerAttachListener.onViewAttachedToWindow(viewBind.fragmentContentCategoryViewPager)
        }
    }
}
