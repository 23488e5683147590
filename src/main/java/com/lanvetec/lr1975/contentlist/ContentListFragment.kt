/*
 * Shows the categories for one content id in a pull-to-refresh RecyclerView. newInstance stores
 * the id in the arguments, onCreate reads it back, and onViewCreated wires up the adapter and
 * observers and then asks ContentListViewModel for data. Scroll state lives in the activity-scoped
 * ContentCategoryViewModel, keyed by content id, so it outlives this fragment's view.
 * restoreListState reapplies that state after each category update. Item clicks go to
 * MainActivity.
 */
package com.lanvetec.lr1975.contentlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvetec.lr1975.BaseFragment
import com.lanvetec.lr1975.ContentCategoryViewModel
import com.lanvetec.lr1975.ContentCategoryViewModelFactory
import com.lanvetec.lr1975.databinding.FragmentHomeBinding
import com.lanvetec.lr1975.main.MainActivity
import com.zalveren.kpssdk.core.models.KPSContentEntity

private const val ARG_HOME_CONTENT_ID = "ARG_HOME_CONTENT_ID"

/**
 * Key that newInstance writes and onCreate reads for the content id.
 */
private const val ARG_PARAM_CONTENT_ID = "ARG_HOME_CONTENT_ID"

class ContentListFragment : BaseFragment(), ContentListAdapter.ContentListInterface {
    private var _viewBind: FragmentHomeBinding? = null;
    /**
     * Throws unless called between onCreateView and onDestroyView, so code that may run later uses
     * _viewBind instead.
     */
    private val viewBind: FragmentHomeBinding get() = _viewBind!!

    /**
     * Scoped to the activity, so saved list states are shared with other fragments of the same
     * activity and survive this fragment's recreation.
     */
    private val contentCategoryViewModel: ContentCategoryViewModel by activityViewModels {
        ContentCategoryViewModelFactory(
            this,
            requireActivity().application
        )
    }
    /**
     * Scoped to this fragment, so each instance loads its own categories.
     */
    private val contentListViewModel: ContentListViewModel by viewModels {
        ContentListViewModelFactory(
            this,
            requireActivity().application
        )
    }
    private var contentId: String? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private lateinit var contentListAdapter: ContentListAdapter

    companion object {
        @JvmStatic
        fun newInstance(homeContentId: String) =
            ContentListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM_CONTENT_ID, homeContentId)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments or no id, contentId stays null and every loading and state call below
        // is skipped.
        arguments?.let { bundle ->
            contentId = bundle.getString(ARG_PARAM_CONTENT_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBind = FragmentHomeBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contentListAdapter = ContentListAdapter(this)

        viewBind.itemHomeHeaderTitleTextView.setText("有聲好書")

        val fragmentHomeCategoryRecyclerView = viewBind.fragmentHomeCategoryRecyclerView
        linearLayoutManager=LinearLayoutManager(requireActivity())
        fragmentHomeCategoryRecyclerView.layoutManager = linearLayoutManager
        fragmentHomeCategoryRecyclerView.adapter = contentListAdapter

        contentListViewModel.homeErrorLiveData.observe(viewLifecycleOwner, Observer { error ->
            Toast.makeText(requireContext(),error,Toast.LENGTH_LONG).show()
            // Uses the nullable binding, so a result arriving after the view is gone does not
            // throw.
            _viewBind?.fragmentHomeCategorySwipeRefreshLayout?.isRefreshing=false
        })

        contentListViewModel.homeCategoryLiveData.observe(viewLifecycleOwner, Observer { data ->
            contentListAdapter.updateCategoryDataSet(data)
            // Restores only after the adapter has its items, so the saved scroll position has rows
            // to apply to.
            restoreListState()
            _viewBind?.fragmentHomeCategorySwipeRefreshLayout?.isRefreshing=false
        })

        viewBind.fragmentHomeCategorySwipeRefreshLayout.apply {
            setOnRefreshListener {
                // Without a content id, a pull does not start a load.
                contentId?.let {
                    isRefreshing=true
                    contentListViewModel.getHomeCategory(it, true)
                }
            }
        }

        contentId?.let {
            contentListViewModel.getHomeCategory(it)
        }
    }

    fun saveListState(){
        // Null when the view was never created, because the layout manager is only built in
        // onViewCreated.
        val layoutManagerState=linearLayoutManager?.onSaveInstanceState()
        contentId?.let { contentCategoryViewModel.saveListState(it,layoutManagerState) }
    }

    fun restoreListState(){
        contentId?.let {
            val state=contentCategoryViewModel.getListState(it)
            // When nothing was saved for this id, whatever getListState returns is passed straight
            // through.
            linearLayoutManager?.onRestoreInstanceState(state)
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not keep the destroyed view alive.
        _viewBind = null
        super.onDestroyView()
    }

    override fun onContentClicked(contentEntity: KPSContentEntity) {
        activity?.apply {
            // The click is ignored unless the host is a MainActivity.
            if (this is MainActivity) {
                switchToIntroPage(contentEntity.id)
            }
        }
    }

    override fun onContentListSeeMoreClicked(contentEntity: KPSContentEntity) {
        activity?.apply {
            if (this is MainActivity) {
                contentId?.let {
                    switchDetailContentListPage(it, contentEntity.id, "home")
                }
            }
        }
    }

    override fun disableViewPagerScroll(disable: Boolean) {
        _viewBind?.apply {
            fragmentHomeCategoryRecyclerView?.apply {
                // With disable true, the list's parent is asked to stop intercepting touches, so
                // gestures stay with the list. False hands interception back.
                this.parent?.requestDisallowInterceptTouchEvent(disable)
            }
        }
    }
}
