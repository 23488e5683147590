/*
 * Bottom sheet that renders one HTML description and opens at full height, fully expanded. The
 * text comes from the content property if a caller set it before the view was created. Otherwise
 * the id stored by newInstance is read back in onCreate and passed to KPS.openKPSContent, and the
 * first description of the returned entity is shown when the callback delivers it. onCreateDialog
 * adds a show listener that stretches the material sheet container to match its parent and expands
 * it. The close image dismisses the sheet.
 */
package com.lanvetec.lr1975

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvetec.lr1975.databinding.FragmentTocDescDetailBinding
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.openKPSContent

/**
 * A simple [Fragment] subclass.
 * Use the [TocDescDetailBottomSheetFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class TocDescDetailBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Filled from arguments in onCreate; stays null when the fragment is created without
     * newInstance.
     */
    private var contentId: String? = null

    /**
     * A plain field, not stored in arguments, so it is lost when the fragment is recreated; it
     * only takes effect if set before onViewCreated runs.
     */
    var content: String? = null

    // views
    private var _viewBind: FragmentTocDescDetailBinding? = null
    /**
     * Throws if read before onCreateView assigns the binding.
     */
    private val viewBind get() = _viewBind!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            contentId = it.getString(ARG_CONTENT_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _viewBind = FragmentTocDescDetailBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A preset content string wins over contentId, and no lookup is made in that case.
        if (content != null) {
            setContentText(content!!)
        } else {
            KPS.openKPSContent(
                contentId
            ) { _, _, entity, _, _, _ ->
                if (entity != null) {
                    // Only the first description is shown; an empty list leaves the text blank.
                    entity.descriptions.firstOrNull()?.let { setContentText(it.description) }
                }
            }
        }

        viewBind.fragmentTocDescDetailCloseImageView.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Raw newlines would collapse into spaces in HTML, so each becomes <br>; for example "a\nb"
     * becomes "a<br>b" and shows on two lines. The flags put line breaks after blockquote and div
     * blocks in compact mode.
     */
    private fun setContentText(contentText: String) {
        viewBind.fragmentTocDescDetailTextView.text =
            Html.fromHtml(
                contentText.replace("\n", "<br>"),
                Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE or Html
                    .FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_MODE_COMPACT
            )
    }


    /**
     * On API 30 and above this takes the window bounds minus the system bar insets, counted even
     * when the bars are hidden. For example, a height of 2400 minus a top inset of 80 and a bottom
     * inset of 120 gives 2200. Older versions read heightPixels from the default display.
     */
    fun getScreenHeight(activity: Activity): Int {
        val height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
            )
            windowMetrics.bounds.height() - insets.top - insets.bottom
        } else {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.heightPixels
        }
        return height
    }

    // setup for full height
    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT


        // Assigning layoutParams back requests a relayout; changing the height on the same object
        // alone would not.
        bottomSheet.layoutParams = layoutParams
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Runs at show time, when the dialog's design_bottom_sheet view can be looked up; if it is
        // not found, the sheet keeps its default size and state.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            bottomSheet?.let {
                val bottomSheetBehavior = BottomSheetBehavior.from(it)
                setupFullHeight(it)
                // Expanded means the sheet opens fully instead of stopping at its peek height.
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun getTheme() = R.style.CustomBottomSheetDialog

    companion object {

        private const val ARG_CONTENT_ID = "ARG_CONTENT_ID"

        @JvmStatic
        fun newInstance(
            contentId: String
        ) = TocDescDetailBottomSheetFragment().apply {
            // Arguments survive recreation, unlike the content field.
            arguments = Bundle().apply {
                putString(ARG_CONTENT_ID, contentId)
            }
        }
    }
}
