/*
 * Shows one tab's content in a grid RecyclerView. newInstance stores the tab id in the arguments,
 * and onCreate reads it, picks four columns when the large_layout resource is true and two
 * otherwise, gets the view model, observes its state list and starts a load. The first emitted
 * list creates the adapter and wires it and the grid manager into the recycler view, and every
 * emission goes to the adapter's updateDataset. When the view is recreated while the adapter still
 * exists, onViewCreated attaches that adapter again.
 */
package com.lanvetec.lr1975.detailcontentlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.lanvetec.lr1975.R
import com.zalveren.kpssdk.core.models.KPSContentEntity

import kotlinx.android.synthetic.main.fragment_detail_content_list.*

const val ARG_TABID = "tabId"

class DetailContentListFragment:Fragment(),DetailContentListInterface {

    var detailContentListAdapter:DetailContentListAdapter?=null
    /**
     * Tab id from the arguments; it stays empty when no arguments were set or the key is missing.
     */
    var mTabId:String = ""
    var isLargeLayout = false
    var gridLayoutManager:GridLayoutManager?=null

    var viewModel:DetailContentListViewModel ?= null

    companion object{

        @JvmStatic
        fun newInstance(tabId:String)=
                DetailContentListFragment()
                        .apply {
                            arguments = Bundle().apply {
                                putString(ARG_TABID, tabId)
                            }
                        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            mTabId = it.getString(ARG_TABID, "")

        }

        isLargeLayout = resources.getBoolean(R.bool.large_layout)
        gridLayoutManager = if (isLargeLayout) GridLayoutManager(this@DetailContentListFragment.requireContext(),4)
                            else GridLayoutManager(this@DetailContentListFragment.requireContext(),2)

        // The fragment serves as both the view-model store owner and the saved-state owner given
        // to the factory, so the view model is kept per fragment instance.
        viewModel = ViewModelProvider(this@DetailContentListFragment,DetailContentListViewModelFactory(this@DetailContentListFragment,this@DetailContentListFragment.activity?.application!!)).get(DetailContentListViewModel::class.java)
        viewModel?.detailContentListLiveDaa?.observe(this@DetailContentListFragment,{
            // Adapter and layout manager are installed only on the first emission; later lists
            // only replace the adapter's data.
            if (detailContentListAdapter == null) {
                detailContentListAdapter = DetailContentListAdapter(this)
                recycler_view.setAdapter(detailContentListAdapter)
                // In the large layout each item's share of the four columns comes from the
                // adapter; otherwise every item keeps the default span of one, giving two items
                // per row.
                if (isLargeLayout) {
                    val spanLookup  = object:GridLayoutManager.SpanSizeLookup(){
                        override fun getSpanSize(position: Int): Int {
                            return detailContentListAdapter!!.getSpanSize(position)
                        }
                    }
                    gridLayoutManager?.spanSizeLookup = spanLookup
                }
                recycler_view.setLayoutManager(gridLayoutManager)
                recycler_view.setHasFixedSize(true)
            }
            detailContentListAdapter?.updateDataset(it)
        })
        viewModel?.getDetailContentListData(mTabId, "")

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_detail_content_list, container, false)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        detailContentListAdapter?.let { adapter ->
            val oldManager = gridLayoutManager!!
            // A new manager with the same span count and lookup is built because a layout manager
            // can be attached to only one RecyclerView at a time.
            gridLayoutManager = GridLayoutManager(requireContext(), oldManager.spanCount).apply {
                spanSizeLookup = oldManager.spanSizeLookup
            }
            recycler_view.setAdapter(adapter)
            recycler_view.setLayoutManager(gridLayoutManager)
            recycler_view.setHasFixedSize(true)
        }

    }

    override fun onContentClicked(content: KPSContentEntity) {
    }

}
