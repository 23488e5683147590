package com.zalveren.kpssdk.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.zalveren.kpssdk.R
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.openKPSContent
import com.zalveren.kpssdk.databinding.FragmentWebContentBinding

/**
 * Bundle key shared by newInstance and onCreate. Both must use the same string.
 */
private const val ARG_WEB_CONTENT_ID = "web_content_id"

class WebContentFragment : Fragment() {
    private var webContentId: String? = null
    private var lastSelectedAid: String? = null
    var observer : ArticleFragmentObserver? = null
    private var _viewBind: FragmentWebContentBinding? = null
    /**
     * Valid only between onCreateView and the view's destruction; reading it outside that window
     * throws.
     */
    private val viewBinding get() = _viewBind!!
    private var mPager: ViewPager2? = null

    fun goToPageIndex(idx: Int) {
        mPager?.setCurrentItem(idx, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read in onCreate so the id survives fragment recreation through the saved
        // Bundle.
        arguments?.let {
            webContentId = it.getString(ARG_WEB_CONTENT_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBind = FragmentWebContentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pagerView = view.findViewById<ViewPager2>(R.id.viewpager)
        val errorMsgView = view.findViewById<TextView>(R.id.errorMsg)
        val progressView = view.findViewById<ProgressBar>(R.id.progress)
        
        // Keeps three pages on each side alive, so their WebViews do not reload when the user
        // swipes back.
        pagerView.offscreenPageLimit = 3
        val pagerAdapter = WebContentPagerAdapter(this)
        pagerView.adapter = pagerAdapter
        mPager = pagerView

        // The article's pages and their actions come from the reader of its folder, in this view.
        KPS.openKPSContent(webContentId) { _, errMsg, content, _, _, _ ->
            if (this@WebContentFragment.view == null) return@openKPSContent
            progressView.visibility = View.GONE
            val folderId = content?.parentNode?.id
            if (folderId == null) {
                errorMsgView.visibility = View.VISIBLE
                errorMsgView.text = errMsg ?: errorMsgView.text
                return@openKPSContent
            }
            val article = ArticleFragment(folderId, webContentId ?: "", null).also { it.observer = observer }
            childFragmentManager.beginTransaction().replace(R.id.frameLayout, article).commitNow()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(id: String) =
            WebContentFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_WEB_CONTENT_ID, id)
                }
            }
    }
}
