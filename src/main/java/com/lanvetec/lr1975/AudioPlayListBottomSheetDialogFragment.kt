/*
 * Shows the audio play list in a bottom sheet that opens fully expanded at full height and cannot
 * be dragged. Once the view exists, the fragment registers an SDK audio listener, and each
 * callback pushes the list, the playing id, the playback state or the loading flag into the shared
 * adapter. When a list arrives, the parent id of its first item starts syncRecord, which replaces
 * any earlier collection job and feeds the latest track records to the same adapter. Tapping an
 * audio item starts it through the SDK and closes the sheet, and reaching the end of the list asks
 * the SDK for the next page.
 */
package com.lanvetec.lr1975

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvetec.lr1975.databinding.FragmentAudioPlayListBottomSheetDialogBinding
import com.lanvetec.lr1975.toc.TocViewModel
import com.lanvetec.lr1975.toc.TocViewModelFactory
import com.zalveren.kpssdk.audio.AudioPlayingInfo
import com.zalveren.kpssdk.audio.AudioPlayingState
import com.zalveren.kpssdk.audio.AudioSubtreeInfoEntity
import com.zalveren.kpssdk.audio.api.KPSAudioPlayingListener
import com.zalveren.kpssdk.audio.api.mediaLoadPlayListNextPage
import com.zalveren.kpssdk.audio.api.playAudioContent
import com.zalveren.kpssdk.audio.api.setAudioPlayInfoListener
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.isLoggedIn
import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest

class AudioPlayListBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): AudioPlayListBottomSheetDialogFragment {
            return AudioPlayListBottomSheetDialogFragment()
        }
    }

    /**
     * Backing binding, assigned in onCreateView; viewBind throws if it is read before that.
     */
    private var _viewBind: FragmentAudioPlayListBottomSheetDialogBinding? = null
    private val viewBind: FragmentAudioPlayListBottomSheetDialogBinding get() = _viewBind!!


    /**
     * Scoped to this fragment; the factory reads requireActivity(), so the first access must
     * happen while the fragment is attached.
     */
    internal val tocViewModel: TocViewModel by viewModels { TocViewModelFactory(this, requireActivity().application) }


    /**
     * Holds the current record collection so that a later syncRecord call can cancel it before
     * starting a new one.
     */
    var syncRecordJob: Job? = null

    /**
     * Adapter callbacks; only the audio click and paging do work here, and the other callbacks are
     * deliberately empty.
     */
    internal val tocAdapter = AudioPlayListAdapter(object : AudioPlayListAdapter.TocInterface {
        override fun onArticleContentClick(kpsArticleContentEntity: KPSArticleContentEntity) {
        }

        // Playback starts by content id, and the sheet closes at once instead of waiting for the
        // new playing state.
        override fun onAudioContentClick(kpsAudioContentEntity: KPSAudioContentEntity) {
            KPS.playAudioContent(kpsAudioContentEntity.id)
            dismiss()
        }

        // The requested page is not returned here; it arrives later through onAudioPlayList.
        override fun onLoadNextPage() {
            KPS.mediaLoadPlayListNextPage()
        }

        override fun isEnableBackgroundHighlight(): Boolean = true

        override fun isLogin(): Boolean = KPS.isLoggedIn()

        override fun onAudioBookOrChapterPlay(contentEntity: KPSContentEntity) {}

        override fun onStartReadyClick(contentEntity: KPSContentEntity) {}

        override fun onDescMoreClick(contentEntity: KPSContentEntity) {}

        override fun onStartPlayClick(contentEntity: KPSContentEntity) {}

        override fun onFolderClick(contentEntity: KPSContentEntity, title: String) {}
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBind = FragmentAudioPlayListBottomSheetDialogBinding.inflate(inflater, container, false)
        return viewBind.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBind.fragmentAudioPlayListBottomSheetDialogUnitRecyclerView.apply {
            adapter = tocAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // Passed viewLifecycleOwner rather than the fragment, so the registration is tied to the
        // view whose RecyclerView holds the adapter.
        KPS.setAudioPlayInfoListener(
            this@AudioPlayListBottomSheetDialogFragment.viewLifecycleOwner,
            object : KPSAudioPlayingListener {
                override fun isKPSAudioServiceConnected(isConnected: Boolean) {

                }

                override fun onAudioPlayingInfoChanged(audioPlayingInfo: AudioPlayingInfo?) {
                    // A null info or a null entity yields a null id, which is handed to the
                    // adapter unchanged.
                    val updateId = audioPlayingInfo?.kpsAudioContentEntity?.id
                    tocAdapter.updatePlayingId(updateId)
                }

                override fun onAudioPlayerStateChanged(audioPlayingState: AudioPlayingState?) {
                    tocAdapter.updatePlayingState(audioPlayingState?.playbackState)
                }

                // The list is copied into a KPSContentEntity list for the adapter; an empty list
                // still clears the adapter but starts no record sync, because it has no first
                // item.
                override fun onAudioPlayList(audioPlayingList: MutableList<KPSAudioContentEntity>?) {
                    audioPlayingList?.let { audioList ->
                        val updateList = mutableListOf<KPSContentEntity>().apply {
                            addAll(audioList)
                        }
                        tocAdapter.updateDataSet(updateList)
                        audioList.firstOrNull()?.parentNode?.id?.let {
                            syncRecord(it)
                        }
                    }
                }

                // The loading row stays visible until the subtree reports isFinished; for example,
                // false shows the row, true hides it, and a null state also hides it.
                override fun onAudioPlayListState(audioSubtreeInfoEntity: AudioSubtreeInfoEntity?) {
                    if (audioSubtreeInfoEntity != null) {
                        tocAdapter.updateIsShowLoadingState(!audioSubtreeInfoEntity.isFinished)
                    } else {
                        tocAdapter.updateIsShowLoadingState(false)
                    }
                }
            })

        viewBind.fragmentAudioPlayListBottomSheetDialogNavCloseImageView.setOnClickListener {
            dismiss()
        }

    }

    fun syncRecord(bookId: String) {
        // Make sure the view model is created before the job starts
        tocViewModel
        // Cancelling first ensures that only one book's record flow updates the adapter when the
        // list switches books.
        syncRecordJob?.cancel()
        // Runs on the fragment's lifecycle rather than the view's, and is suspended while the
        // fragment is below CREATED.
        syncRecordJob = lifecycleScope.launchWhenCreated {
            // collectLatest drops the mapping of an older emission as soon as a newer list
            // arrives.
            tocViewModel.getBookTrackLatestRecordFlow(bookId)
                .collectLatest { list ->
                    val t = list.map {
                        // Looks up the latest record for each track and uses its first entry if
                        // there is one; otherwise it keeps the item from the flow.
                        val t = tocViewModel.getBookTrackLatestRecord(it.trackId)
                        if (t.isNotEmpty()) {
                            t[0]
                        } else {
                            it
                        }
                    }
                    tocAdapter.updateTrackLatestRecordList(t)
                }
        }
    }


    /**
     * On API 30 and later, the height is the window bounds minus the top and bottom system bar
     * insets, counted even when those bars are hidden; for example, 2400 − 100 − 150 = 2150. Older
     * versions use the display's heightPixels.
     */
    fun getScreenHeight(activity: Activity): Int {
        val screenHeight: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            val windowInsets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
            )
            val insets = windowMetrics.bounds
            screenHeight = insets.height() - windowInsets.top - windowInsets.bottom
        } else {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            screenHeight = displayMetrics.heightPixels
        }
        return screenHeight
    }

    /**
     * Stretches the sheet container to its parent, so the expanded state fills the screen instead
     * of wrapping its content.
     */
    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }


    /**
     * The container is looked up when the dialog is shown; if it is missing, the sheet keeps its
     * default height, dragging and state.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                setupFullHeight(it)
                behavior.isDraggable = false
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    /**
     * Also supplies the style for the BottomSheetDialog built in onCreateDialog.
     */
    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialog
    }
}
