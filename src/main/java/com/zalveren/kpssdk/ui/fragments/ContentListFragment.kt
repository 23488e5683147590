/*
 * Shows the list of content nodes for one content id and turns clicks and state changes into
 * navigation. The ContentListVM is built through ContentListVMFactory with the id from the
 * arguments, and each liveState value is handed to ContentListAdapter. A row click goes first to
 * the nearest ancestor fragment that is an OnKPSResult. If there is none, a KPSActivity host
 * replaces R.id.container with a screen chosen by the node type. When a state carries a
 * contentNode, the observer opens it itself, and openedArticleId, saved across recreation, makes
 * sure a given article is pushed only once.
 */
package com.zalveren.kpssdk.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalveren.kpssdk.R
import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.databinding.KpsContentListFragmentBinding
import com.zalveren.kpssdk.ui.activity.KPSActivity
import com.zalveren.kpssdk.ui.activity.OnKPSResult
import com.zalveren.kpssdk.ui.vms.ContentListVM
import com.zalveren.kpssdk.ui.vms.ContentListVMFactory
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class ContentListFragment : Fragment() {

    /**
     * Set in onCreateView, and this class never clears it, so viewBind throws a
     * NullPointerException only if it is read before the view is inflated.
     */
    private var binding: KpsContentListFragmentBinding? = null
    private val viewBind get() = binding!!

    /**
     * Assigned in onViewCreated, so viewPagerCurrentSelectingIdx must not be used before then or
     * it throws UninitializedPropertyAccessException.
     */
    internal lateinit var vm: ContentListVM

    /**
     * Read from the CONTENT_ID argument in onCreate; it stays empty when there are no arguments or
     * the key is missing.
     */
    private var contentId: String = ""

    // Id of the article node this screen has already opened, so it is not opened again
    private var openedArticleId: String? = null

    /**
     * Shared by every row of the adapter; the row's tag must be a KPSContentEntity, otherwise the
     * click is ignored.
     */
    private val onItemClickListener = View.OnClickListener {
        val node = it.tag
        if (node is KPSContentEntity) {
            // Starting from this fragment means the first one checked is its own parent.
            var frag = this as Fragment?
            // Walk up the parents and hand the click to the first one that is an OnKPSResult
            while (hasParentFragment(frag)) {
                frag?.parentFragment?.let {
                    if (it is OnKPSResult) {
                        it.onClickContent(node)
                        // Returning here keeps the activity-based navigation below from also
                        // running for the same click.
                        return@OnClickListener
                    }
                }
                frag = frag?.parentFragment
            }
            // Reached only when no ancestor fragment handled the click; with no activity attached,
            // the click is dropped.
            activity?.let {
                if (it is KPSActivity) {
                    when (node.type) {
                        "video" -> {
                            // Video content is not opened from here
                        }
                        "audio" -> {
                            parentFragmentManager.beginTransaction()
                                .setCustomAnimations(
                                    R.anim.slide_in_left,
                                    R.anim.slide_out_right,
                                    R.anim.slide_out_left,
                                    R.anim.slide_in_right
                                )
                                .replace(
                                    R.id.container,
                                    AudioContentFragment.newInstance(node.id)
                                )
                                .addToBackStack(null)
                                .commit()
                        }
                        "article" -> {

                            // The article screen gets this list's id. It also gets children and
                            // increaseRight wrapped in PreloadArticleData, but only when both are
                            // already loaded, otherwise null.
                            val preloadArticle = vm.contentId
                            val alreadyOrdered = vm.liveState.value?.children
                            val increaseRight = vm.liveState.value?.increaseRight
                            val preloadArticleData = if (alreadyOrdered != null && increaseRight != null) {
                                PreloadArticleData(alreadyOrdered, increaseRight)
                            } else {
                               null
                            }
                            parentFragmentManager.beginTransaction()
                                .setCustomAnimations(
                                    R.anim.slide_in_left,
                                    R.anim.slide_out_right,
                                    R.anim.slide_out_left,
                                    R.anim.slide_in_right
                                )
                                .replace(
                                    R.id.container,
                                    ArticleFragment(preloadArticle, node.id, preloadArticleData)
                                )
                                .addToBackStack(null)
                                .commit()
                        }
                        else -> {
                            // Any other type opens a nested ContentListFragment for that node, so
                            // each level of the list adds one back-stack entry.
                            parentFragmentManager.beginTransaction()
                                .setCustomAnimations(
                                    R.anim.slide_in_left,
                                    R.anim.slide_out_right,
                                    R.anim.slide_out_left,
                                    R.anim.slide_in_right
                                )
                                .replace(
                                    R.id.container,
                                    newInstance(node.id)
                                )
                                .addToBackStack(null)
                                .commit()
                        }
                    }

                } else if (it is OnKPSResult) {
                    // A host that is not a KPSActivity but does implement OnKPSResult receives the
                    // node directly; any other host ignores the click.
                    it.onClickContent(node)
                }
            }
        }
    }

    /**
     * True only for a non-null fragment that is attached as a child of another fragment, which is
     * what ends the walk at the top-level fragment.
     */
    private fun hasParentFragment(fragment: Fragment?): Boolean =
        fragment?.parentFragment != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            contentId = it.getString(CONTENT_ID, "")
        }
        // Restoring this matters because a new observer is sent the latest liveState value again,
        // and without it the same article would be pushed a second time.
        openedArticleId = savedInstanceState?.getString(OPENED_ARTICLE_ID)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(OPENED_ARTICLE_ID, openedArticleId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = KpsContentListFragmentBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider keeps the VM across configuration changes, so the factory and this
        // contentId only matter when the VM is first created.
        val vmf = ContentListVMFactory(this, contentId)
        vm = ViewModelProvider(this, vmf)[ContentListVM::class.java]
        val myAdapter = ContentListAdapter(this, viewBind.contentList, onItemClickListener)
        viewBind.contentList.apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = myAdapter
        }
        // The spinner is cleared by the observer, not here, once a later state reports
        // totalLoaded.
        viewBind.pullRefresh.setOnRefreshListener {
            vm.loadList(true)
        }
        vm.liveState.observe(viewLifecycleOwner) {
            val currentNode: KPSContentEntity? = it.contentNode
            if (currentNode != null) {
                when (currentNode.type) {
                    "video" -> {
                        // Video content is not opened from here
                    }
                    "audio" -> {
                        // With a parent fragment present, the audio screen goes to it only if it
                        // is an OnKPSResult. Either way the observer returns, so the adapter is
                        // not updated for this state. With no parent, execution falls through to
                        // the list update.
                        parentFragment?.let { parent ->
                            if (parent is OnKPSResult) {
                                parent.onContentFragmentReceived(
                                    currentNode,
                                    AudioContentFragment.newInstance(currentNode.id)
                                )
                            }
                            return@observe
                        }
                    }
                    "article" -> if (openedArticleId != currentNode.id) {
                        openedArticleId = currentNode.id
                        val preloadArticle = vm.contentId
                        val alreadyOrdered = vm.liveState.value?.children
                        val increaseRight = vm.liveState.value?.increaseRight
                        val preloadArticleData = if (alreadyOrdered != null && increaseRight != null) {
                            PreloadArticleData(alreadyOrdered, increaseRight)
                        } else {
                            null
                        }
                        parentFragmentManager.beginTransaction()
                            .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_right,
                                R.anim.slide_out_left,
                                R.anim.slide_in_right
                            )
                            .replace(
                                R.id.container,
                                ArticleFragment(preloadArticle, currentNode.id, preloadArticleData)
                            )
                            .addToBackStack(null)
                            .commit()
                    }
                }
            }
            // The adapter receives every state except the ones that end early in the audio branch.
            myAdapter.contentListState = it
            if (it.totalLoaded) {
                viewBind.pullRefresh.isRefreshing = false
            }
        }
    }

    /**
     * Forwards to the VM so the value outlives view recreation; it is valid only after
     * onViewCreated.
     */
    internal var viewPagerCurrentSelectingIdx: Int
        get() = vm.viewPagerSelectingIdx
        set(selectingIdx) { vm.viewPagerSelectingIdx = selectingIdx }

    companion object {
        private const val CONTENT_ID = "CONTENT_ID"
        private const val OPENED_ARTICLE_ID = "OPENED_ARTICLE_ID"

        /**
         * The id goes into the arguments so it survives recreation and is read back in onCreate.
         */
        fun newInstance(
            contentId: String
        ) =
            ContentListFragment().apply {
                arguments = bundleOf(CONTENT_ID to contentId)
            }
    }
}

// Picks the text for the current locale from a JSON object of translations keyed by language tag
@Throws(JSONException::class)
fun getTranslateTextRes(jsonString: JSONObject?) : String {
    // Builds a tag such as "en-US" from the default locale to look up an exact key.
    val language = "${Locale.getDefault().language}-${Locale.getDefault().country}"
    var text = ""
    jsonString?.let {
        if (it.has(language)) {
            text = it.getString(language)
        }
        else {
            // Fallback: every key containing the bare language code is checked, and later matches
            // overwrite earlier ones. For example, with "en-US" missing and keys "en-GB" then
            // "en-AU", the text of "en-AU" is returned.
            val keysIterator = it.keys()
            keysIterator.forEach { k ->
                if (k.contains(Locale.getDefault().language)) {
                    text = it.getString(k)
                }
            }
        }
    }
    // Empty when the object is null or no key matches.
    return text
}
