/*
 * Hosts a RecyclerView list of detail content for one tag id and one content id, both read from
 * the fragment arguments. onViewCreated attaches the adapter, observes the view model's list,
 * pushes each emission into the adapter, and then asks the view model to load data for those ids.
 * Clicking a content row opens NavActivity with that content's id. Clicking the nav text view asks
 * MainActivity to return to the content list page.
 */
package com.lanvetec.lr1975.detailcontentlist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvetec.lr1975.databinding.FragmentDetailContentListBinding
import com.lanvetec.lr1975.main.MainActivity
import com.lanvetec.lr1975.nav.NavActivity
import com.zalveren.kpssdk.core.models.KPSContentEntity

class DetailContentListFragment : Fragment(), DetailContentListInterface {
    private var _viewBind: FragmentDetailContentListBinding? = null
    /**
     * Non-null accessor for the binding. It works only after onCreateView has set _viewBind and
     * throws while _viewBind is null.
     */
    private val viewBind get() = _viewBind!!

    /**
     * Created lazily on first access, using a factory that is given this fragment and the
     * application. That first access happens in onViewCreated, when requireActivity has an
     * activity to return.
     */
    private val detailContentListViewModel: DetailContentListViewModel by viewModels {
        DetailContentListViewModelFactory(this, requireActivity().application)
    }

    /**
     * Passes this fragment as the click callback, so adapter clicks arrive in onContentClicked
     * below.
     */
    private val detailContentListAdapter = DetailContentListAdapter(this)

    /**
     * Each argument is read from the Bundle again on every access and falls back to an empty
     * string when the arguments or the key are absent.
     */
    private val contentId: String
        get() = arguments?.getString(ARG_CONTENT_ID, "") ?: ""
    private val source: String
        get() = arguments?.getString(ARG_SOURCE, "") ?: ""

    private val tagId: String
        get() = arguments?.getString(ARG_TAG_ID, "") ?: ""


    companion object {

        const val ARG_TAG_ID = "tabId"
        const val ARG_CONTENT_ID = "ARG_CONTENT_ID"
        const val ARG_SOURCE = "source"

        /**
         * The categoryId parameter is stored under ARG_CONTENT_ID, so it is the value that
         * contentId later returns.
         */
        @JvmStatic
        fun newInstance(
            tabId: String,
            categoryId: String,
            source: String,
        ) = DetailContentListFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TAG_ID, tabId)
                putString(ARG_CONTENT_ID, categoryId)
                putString(ARG_SOURCE, source)
            }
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
        _viewBind = FragmentDetailContentListBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBind.fragmentDetailContentListDetailContentRecycleView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = detailContentListAdapter
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, and each
        // emission replaces the adapter's whole list.
        detailContentListViewModel.detailContentListLiveDaa.observe(viewLifecycleOwner) { detailContentListState ->
            detailContentListAdapter.updateDataset(detailContentListState)
        }

        // Requested after the observer is attached, and requested again every time the view is
        // created, including when it is recreated.
        detailContentListViewModel.getDetailContentListData(
            this.tagId,
            this.contentId
        )

        // The safe cast does nothing when the host activity is not a MainActivity.
        viewBind.fragmentDetailContentListNavTextView.setOnClickListener {
            (activity as? MainActivity)?.backContentListPageFromToc()
        }
    }

    override fun onContentClicked(content: KPSContentEntity) {
        // Only the content id is passed to NavActivity, under the extra key "content_id".
        val intent = Intent(requireActivity(), NavActivity::class.java).apply {
            this.putExtra("content_id", content.id)
        }
        startActivity(intent)
    }
}
