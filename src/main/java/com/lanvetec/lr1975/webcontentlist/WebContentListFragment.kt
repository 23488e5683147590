/*
 * Shows a paged list of web content items, backed by a view model shared at activity scope. In
 * onViewCreated the view model's paging flow is collected into the paging adapter, and the
 * adapter's load states drive the loading overlay, the swipe-refresh spinner and the error toasts.
 * The adapter reports taps back through the interface methods here: info opens a dialog on tablets
 * and a bottom sheet elsewhere, item opens WebContentActivity, and explore asks MainActivity to
 * switch pages. Between onStart and onStop this fragment also listens to app bar offsets to gate
 * swipe refresh.
 */
package com.lanvetec.lr1975.webcontentlist

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Html.FROM_HTML_MODE_COMPACT
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.lanvetec.lr1975.BaseFragment
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.FragmentWebContentListBinding
import com.lanvetec.lr1975.databinding.ItemDialogTableWebcontentInfoDescBinding
import com.lanvetec.lr1975.main.MainActivity
import com.lanvetec.lr1975.webcontentlist.webcontent.WebContentActivity
import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.flow.collectLatest

class WebContentListFragment : BaseFragment(), WebContentListAdapterInterface, AppBarLayout.OnOffsetChangedListener {

    /**
     * Set in onCreateView. The load-state listener reads it with safe calls, so it does nothing
     * while this is null.
     */
    private var _viewBind: FragmentWebContentListBinding? = null

    /**
     * Throws if read before onCreateView has run.
     */
    private val viewBind get() = _viewBind!!

    /**
     * Holds the dialog currently shown, so a new dialog can dismiss the old one and the close
     * handlers can reach it.
     */
    private var tableDescDetailDialog: AlertDialog? = null

    companion object {
        @JvmStatic
        fun newInstance() : WebContentListFragment {
            return WebContentListFragment()
        }
    }

    /**
     * Scoped to the activity, so every fragment in the same activity gets this instance; the
     * factory receives this fragment and the application.
     */
    private val webContentListViewModel : WebContentListViewModel by activityViewModels {
        WebContentListViewModelFactory(
            this,
            requireActivity().application
        )
    }

    /**
     * Built with the fragment itself rather than its view, so it outlives view recreation; the
     * comparator is what the adapter diffs items with.
     */
    private val webContentListPagingAdapter = WebContentListPagingAdapter(this, KPSContentEntityComparator)

    /**
     * Fits the cover inside the view, then rounds all corners with radius 8 and margin 0.
     */
    val transformation = MultiTransformation(FitCenter(), RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBind = FragmentWebContentListBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBind.apply {
            fragmentWebContentListRecyclerView.apply {
                layoutManager = LinearLayoutManager(requireActivity())
                setHasFixedSize(true)
                // The header and footer LoaderAdapters show load state above and below the list
                // while the adapter prepends or appends pages.
                adapter = webContentListPagingAdapter.withLoadStateHeaderAndFooter(
                    header = LoaderAdapter(),
                    footer = LoaderAdapter()
                )
            }

            // Only error events are handled; any other event type falls through the when and is
            // ignored.
            webContentListViewModel.webContentListEventEntitySingleLiveEvent.observe(viewLifecycleOwner) { data ->
                when (data) {
                    is WebContentListEventEntity.WebContentListErrorEntity -> {
                        Toast.makeText(requireActivity(), data.errMsg, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            fragmentWebContentListSwipeRefreshLayout.setOnRefreshListener {
                // Reloads from the first page. The spinner stops only when the load-state listener
                // sees refresh finish or fail.
                webContentListPagingAdapter.refresh()
            }

            webContentListPagingAdapter.addLoadStateListener { loadState ->
                // Show loading spinner during initial load or refresh.
                if (loadState.refresh is LoadState.Loading)
                    _viewBind?.fragmentWebContentListLoadingLayout?.isVisible = true

                // Both end states hide the overlay and stop the swipe spinner; only Error also
                // shows the generic toast.
                if (loadState.refresh is LoadState.NotLoading || loadState.refresh is LoadState.Error) {
                    _viewBind?.fragmentWebContentListLoadingLayout?.isVisible = false
                    _viewBind?.fragmentWebContentListSwipeRefreshLayout?.isRefreshing = false
                    if (loadState.refresh is LoadState.Error) {
                        Toast.makeText(requireActivity(), resources.getString(R.string.default_error_toast_wording), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // collectLatest cancels a pending submitData as soon as newer PagingData arrives.
                webContentListViewModel.webContentListDataFlow.collectLatest { pagingData ->
                    webContentListPagingAdapter.submitData(pagingData)
                }
            }

            fragmentWebContentListSearchViewLayout.setOnClickListener {
                activity?.let {
                    // The search bar does nothing unless the host is MainActivity.
                    if (it is MainActivity) {
                        it.switchSearchPage()
                    }
                }
            }
        }
    }

    override fun onInfoClicked(contentEntity: KPSContentEntity) {
        // Each field takes only the first entry of its list, and an empty list yields an empty
        // string, which later hides that view or skips the cover load.
        val contentEntityTitle = if (contentEntity.name.isNotEmpty()) {
            contentEntity.name[0].name
        } else {
            ""
        }

        val contentEntityDesc = if(contentEntity.descriptions.isNotEmpty()) {
            contentEntity.descriptions[0].description
        } else {
            ""
        }

        val contentEntityAuthor = if (contentEntity.kpsAuthor.isNotEmpty()) {
            // Strips the bracket characters from the authors' toString, so a list printing as [A,
            // B] becomes A, B; brackets inside names are removed too.
            contentEntity.kpsAuthor[0].authors.toString().replace("[", "").replace("]", "")
        } else {
            ""
        }

        val contentEntityCover = if (contentEntity.covers.isNotEmpty()) {
            contentEntity.covers[0].getImageUrl(200)
        } else {
            ""
        }

        // The isTablet boolean resource picks the dialog or the bottom sheet. Note the two calls
        // take author and description in a different order.
        if (resources.getBoolean(R.bool.isTablet)) {
            openTableDescDetailDialog(
                contentEntityTitle,
                contentEntityDesc,
                contentEntityAuthor,
                contentEntityCover
            )
        } else {
            val webContentIssueInfoBottomSheetFragment = WebContentIssueInfoBottomSheetFragment.newInstance(
                contentEntityTitle,
                contentEntityAuthor,
                contentEntityDesc,
                contentEntityCover
            )
            webContentIssueInfoBottomSheetFragment.show(requireActivity().supportFragmentManager, webContentIssueInfoBottomSheetFragment.tag)
        }
    }

    private fun openTableDescDetailDialog(title: String, desc: String, author: String, cover: String) {
        // Closes any dialog still open before a new one is built.
        tableDescDetailDialog?.dismiss()
        val popBuilder = AlertDialog.Builder(requireContext())
        val view =
            LayoutInflater.from(requireContext())
                .inflate(R.layout.item_dialog_table_webcontent_info_desc, null)
        popBuilder.setView(view)
        val binding = ItemDialogTableWebcontentInfoDescBinding.bind(view)
        binding.itemDialogTableWebContentInfoDescCloseImageButton.setOnClickListener {
            tableDescDetailDialog?.dismiss()
        }
        // Tapping anywhere on the layout root also closes the dialog.
        binding.root.setOnClickListener {
            tableDescDetailDialog?.dismiss()
        }
        // An empty value hides its text view, but the text is still set below.
        if (title.isEmpty()) {
            binding.itemDialogTableWebContentIssueInfoTitleTextView.visibility = View.GONE
        }
        if (author.isEmpty()) {
            binding.itemDialogTableWebContentIssueInfoAuthorTextView.visibility = View.GONE
        }
        if (desc.isEmpty()) {
            binding.itemDialogTableWebContentIssueInfoDescTextView.visibility = View.GONE
        }
        binding.itemDialogTableWebContentIssueInfoTitleTextView.setText(title)
        binding.itemDialogTableWebContentIssueInfoAuthorTextView.setText(author)
        // Newlines become br tags before HTML parsing, because HTML parsing would otherwise
        // collapse them.
        binding.itemDialogTableWebContentIssueInfoDescTextView.setText(
            Html.fromHtml(
                desc.replace("\n", "<br>"),FROM_HTML_MODE_COMPACT)
        )
        // With an empty cover nothing is loaded, so the image view keeps whatever the layout gives
        // it.
        if (cover.isNotEmpty()) {
            Glide.with(requireContext())
                .load(cover)
                .apply(
                    RequestOptions.bitmapTransform(transformation)
                )
                .placeholder(R.drawable.ic_web_content_list_issue_info_cover_placeholder)
                .into(binding.itemDialogTableWebContentIssueInfoCoverImageView)
        }

        popBuilder.setCancelable(true)

        val alertDialog = popBuilder.create()
        val window: Window? = alertDialog.window
        // A transparent window background leaves only the inflated layout's own drawing visible.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Stored before show so the close listeners set above dismiss this instance.
        tableDescDetailDialog = alertDialog
        alertDialog.show()
    }

    override fun onItemClicked(contentEntity: KPSArticleContentEntity) {
        activity?.let {
            val intent = Intent(it, WebContentActivity::class.java)
            // The content id and a Gson JSON copy of the entity travel as extras under these
            // string keys.
            intent.putExtra("ARG_CONTENT_ID", contentEntity.id)
            intent.putExtra("ARG_WEB_CONTENT", Gson().toJson(contentEntity))
            it.startActivity(intent)
            // Applies enter_from_bottom to the incoming activity and activity_no_animation to the
            // current one.
            it.overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
        }
    }

    override fun onExploreClicked() {
        activity?.let {
            if (it is MainActivity) {
                // Only acts when the host is MainActivity.
                it.switchToContentPage()
            }
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The enabled state is left alone during a refresh, so a running refresh is not switched
        // off midway.
        if (!viewBind.fragmentWebContentListSwipeRefreshLayout.isRefreshing) {
            viewBind.fragmentWebContentListSwipeRefreshLayout.isEnabled = verticalOffset <= 0
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so offsets arrive only while the fragment is
        // started; viewBind must already exist.
        viewBind.fragmentWebContentListAppBarLayout.addOnOffsetChangedListener(this)
    }

    override fun onStop() {
        super.onStop()
        viewBind.fragmentWebContentListAppBarLayout.removeOnOffsetChangedListener(this)
    }
}
