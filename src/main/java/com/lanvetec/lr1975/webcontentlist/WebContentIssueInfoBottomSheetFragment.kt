/*
 * Shows an issue's title, author, description and cover in a bottom sheet that fills the screen.
 * newInstance packs the four strings into the fragment arguments, and onCreate unpacks them into
 * fields. onViewCreated then hides empty text views and loads the cover with Glide. onCreateDialog
 * builds the dialog with the custom theme. When the dialog shows, it stretches the sheet to full
 * height, expands it and turns off dragging, so a swipe cannot close it and the close icon does.
 */
package com.lanvetec.lr1975.webcontentlist

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.FragmentWebContentIssueInfoBottomSheetBinding
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * These argument keys are shared by newInstance and onCreate, so both must use the same constants.
 */
private const val ARG_TITLE = "title"

private const val ARG_AUTHOR = "author"

private const val ARG_DESC = "desc"

private const val ARG_COVER = "cover"

class WebContentIssueInfoBottomSheetFragment : BottomSheetDialogFragment() {
    private var title: String? = null
    private var author: String? = null
    private var desc: String? = null
    private var cover: String? = null

    /**
     * Set in onCreateView. The viewBind getter throws if it is read while this is still null.
     */
    private var _viewBind: FragmentWebContentIssueInfoBottomSheetBinding? = null
    private val viewBind : FragmentWebContentIssueInfoBottomSheetBinding get() = _viewBind!!

    /**
     * Uses the same fit-then-round-corners chain as the article covers in the adapter.
     */
    val transformation = MultiTransformation(
        FitCenter(),
        RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)
    )

    /**
     * onCreateDialog passes this style to BottomSheetDialog through the theme property.
     */
    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialog
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString(ARG_TITLE)
            author = it.getString(ARG_AUTHOR)
            desc = it.getString(ARG_DESC)
            cover = it.getString(ARG_COVER)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBind = FragmentWebContentIssueInfoBottomSheetBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views hidden here still get their text below; a null value just sets null text.
        if (title.isNullOrEmpty()) {
            viewBind.fragmentWebContentIssueInfoTitleTextView.visibility = View.GONE
        }
        if (author.isNullOrEmpty()) {
            viewBind.fragmentWebContentIssueInfoAuthorTextView.visibility = View.GONE
        }
        if (desc.isNullOrEmpty()) {
            viewBind.fragmentWebContentIssueInfoDescTextView.visibility = View.GONE
        }

        viewBind.fragmentWebContentIssueInfoTitleTextView.text = title
        viewBind.fragmentWebContentIssueInfoAuthorTextView.text = author
        viewBind.fragmentWebContentIssueInfoDescTextView.text = desc

        // With no cover URL, the image view keeps what its layout gives it. Otherwise the
        // placeholder shows while the image loads and again if loading fails.
        if (!cover.isNullOrEmpty()) {
            Glide.with(requireContext())
                .load(cover)
                .apply(bitmapTransform(transformation))
                .placeholder(R.drawable.ic_web_content_list_issue_info_cover_placeholder)
                .error(R.drawable.ic_web_content_list_issue_info_cover_placeholder)
                .into(viewBind.fragmentWebContentIssueInfoCoverImageView)
        }

        viewBind.fragmentWebContentIssueInfoToolbarCloseImageView.setOnClickListener {
            dialog?.dismiss()
        }
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        // The sheet container is only found after the dialog shows, so the height and state are
        // set in this listener.
        bottomSheetDialog.setOnShowListener { dialog ->
            val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                setupFullHeight(it)
                behavior.isDraggable = false
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return bottomSheetDialog
    }

    companion object {
        /**
         * Exposes newInstance as a static method to Java callers.
         */
        @JvmStatic
        fun newInstance(
            title: String,
            authors: String,
            desc: String,
            coverUrl: String
        ) =
            WebContentIssueInfoBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    // The authors parameter is stored under ARG_AUTHOR and read back into author.
                    putString(ARG_AUTHOR, authors)
                    putString(ARG_DESC, desc)
                    putString(ARG_COVER, coverUrl)
                }
            }
    }
}
