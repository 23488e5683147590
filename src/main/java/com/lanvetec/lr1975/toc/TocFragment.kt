/*
 * Shows the table of contents for one KPS content item: the selected item first, then its
 * children, with each track's latest play record overlaid. getContentData opens the content
 * through KPS and feeds TocAdapter, moving the first row into a separate header list on tablets;
 * pull-to-refresh repeats it. An audio listener tied to the view lifecycle tracks the playing
 * track and its parent book. Those ids decide whether the player restores its last progress when a
 * row is tapped. The tocInterface callbacks start the audio player, the article reader, the
 * description sheet or nested navigation.
 */
package com.lanvetec.lr1975.toc

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.TocDescDetailBottomSheetFragment
import com.lanvetec.lr1975.article.ArticleReaderActivity
import com.lanvetec.lr1975.audio.AudioPlayerActivity
import com.lanvetec.lr1975.databinding.FragmentTocBinding
import com.lanvetec.lr1975.main.MainActivity
import com.lanvetec.lr1975.nav.NavActivity
import com.zalveren.kpssdk.audio.AudioPlayingInfo
import com.zalveren.kpssdk.audio.AudioPlayingState
import com.zalveren.kpssdk.audio.api.KPSAudioPlayingListener
import com.zalveren.kpssdk.audio.api.mediaReset
import com.zalveren.kpssdk.audio.api.setAudioPlayInfoListener
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.isLoggedIn
import com.zalveren.kpssdk.core.openKPSContent
import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Argument keys. newInstance, onCreate and the intents below use string literals with these same
 * values rather than the constants.
 */
const val ARG_CONTENT_ID = "ARG_CONTENT_ID"
const val ARG_PREV_TITLE = "prev_title"
const val ARG_WEB_CONTENT = "ARG_WEB_CONTENT"

class TocFragment : Fragment() {

    private var _viewBind: FragmentTocBinding? = null
    /**
     * Non-null view of the binding; it throws if read while _viewBind is null, for example before
     * onCreateView.
     */
    private val viewBind get() = _viewBind!!
    private lateinit var tocAdapter: TocAdapter
    /**
     * Id of the content whose entries are listed, read from the arguments in onCreate; null when
     * no arguments were supplied.
     */
    private var contentId: String? = null
    /**
     * Id of the track most recently reported by the audio listener, compared with tapped audio
     * rows to set IS_ENABLE_RESTORE_LAST_PROGRESS.
     */
    private var playingId: String? = null
    /**
     * Id of the playing track's parent node, compared with the entity passed to onStartPlayClick.
     */
    private var playingBookId: String? = null
    /**
     * Created lazily through TocViewModelFactory, with this fragment as the saved-state owner.
     */
    private val tocViewModel: TocViewModel by viewModels {
        TocViewModelFactory(
            this, requireActivity().application
        )
    }
    /**
     * Title shown in the navigation text view; empty when the argument is absent.
     */
    val prevTitle: String
        get() {
            return arguments?.getString("prev_title", "") ?: ""
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            contentId = it.getString("ARG_CONTENT_ID")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _viewBind = FragmentTocBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBind.fragmentTocNavTextView.text = prevTitle
        // Must be assigned before the refresh listener, the audio listener and getContentData
        // below, because each of them calls into tocAdapter.
        tocAdapter = TocAdapter(tocInterface)

        viewBind.fragmentTocRefreshLayout.setOnRefreshListener {
            // Refresh toc items
            getContentData()
        }

        // Registered against viewLifecycleOwner. Each change updates the adapter's playing marker
        // and the ids the click handlers compare against.
        KPS.setAudioPlayInfoListener(viewLifecycleOwner, object : KPSAudioPlayingListener {
            override fun onAudioPlayingInfoChanged(audioPlayingInfo: AudioPlayingInfo?) {
                tocAdapter.updatePlayingId(audioPlayingInfo?.kpsAudioContentEntity?.id)
                playingId = audioPlayingInfo?.kpsAudioContentEntity?.id
                playingBookId = audioPlayingInfo?.kpsAudioContentEntity?.parentNode?.id
            }

            override fun onAudioPlayerStateChanged(audioPlayingState: AudioPlayingState?) {
                tocAdapter.updatePlayingState(audioPlayingState?.playbackState)
            }

            override fun isKPSAudioServiceConnected(isServiceConnected: Boolean) {
            }

            override fun onAudioPlayList(audioPlayingList: MutableList<KPSAudioContentEntity>?) {
            }
        })
        // Back navigation: inside MainActivity it returns to the content list page; in any other
        // host activity it finishes that activity.
        viewBind.fragmentTocNavTextView.setOnClickListener {
            activity?.let {
                if( it is MainActivity) {
                    it.backContentListPageFromToc()
                } else {
                    it.finish()
                }
            }
        }
        viewBind.fragmentTocRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = tocAdapter
        }

        getContentData()

        // Create the view model before collecting from it
        tocViewModel

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle launches the block in a new coroutine every time the
            // lifecycle is in the STARTED state (or above) and cancels it when it's STOPPED.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null contentId is queried as an empty book id. Each emitted record is replaced
                // by the newest record for its trackId when one exists, otherwise kept as it is.
                // collectLatest cancels this lookup if the flow emits again before it finishes.
                tocViewModel.getBookTrackLatestRecordFlow(contentId?:"").collectLatest { records ->
                    val updatedRecords = records.map { record ->
                        tocViewModel.getBookTrackLatestRecord(record.trackId).firstOrNull()
                            ?: record
                    }
                    tocAdapter.updateTrackLatestRecordList(updatedRecords)
                }
            }
        }

    }

    val tocInterface = object : TocAdapter.TocInterface {
        override fun onAudioContentClick(kpsAudioContentEntity: KPSAudioContentEntity) {
            // Play the audio content in the player
            activity?.let { owner ->
                val intent = Intent(owner, AudioPlayerActivity::class.java)
                // IS_ENABLE_RESTORE_LAST_PROGRESS is false only when the tapped track is the one
                // already playing. Example: with playingId "t1", tapping "t1" sends false and
                // tapping "t2" sends true.
                intent.putExtra("AUDIO_CONTEND_ID", kpsAudioContentEntity.id)
                intent.putExtra("source", "toc")
                intent.putExtra(
                    "IS_ENABLE_RESTORE_LAST_PROGRESS",
                    kpsAudioContentEntity.id != playingId
                )
                owner.startActivity(intent)
                owner.overridePendingTransition(
                    R.anim.enter_from_bottom,
                    R.anim.activity_no_animation
                )
            }
        }

        override fun onArticleContentClick(kpsArticleContentEntity: KPSArticleContentEntity) {
            // Display the article content in Article Reader
            activity?.let { owner ->
                val intent = Intent(owner, ArticleReaderActivity::class.java)
                intent.putExtra("ARG_CONTENT_ID", kpsArticleContentEntity.id)
                intent.putExtra("source", "toc")
                owner.startActivity(intent)
                owner.overridePendingTransition(
                    R.anim.enter_from_bottom,
                    R.anim.activity_no_animation
                )
            }
        }

        // Resets KPS media before launching the player. The restore flag compares the entity with
        // the parent book of the playing track, so pressing play on the book that is already
        // playing sends false.
        override fun onStartPlayClick(contentEntity: KPSContentEntity) {
            // Start playing the audio
            activity?.let { owner ->
                KPS.mediaReset()
                val intent = Intent(owner, AudioPlayerActivity::class.java)
                intent.putExtra("AUDIO_CONTEND_ID", contentEntity.id)
                intent.putExtra("source", "toc")
                intent.putExtra("AUDIO_CLICK_START_LISTEN", false)
                intent.putExtra(
                    "IS_ENABLE_RESTORE_LAST_PROGRESS",
                    contentEntity.id != playingBookId
                )
                owner.startActivity(intent)
                owner.overridePendingTransition(
                    R.anim.enter_from_bottom, R.anim.activity_no_animation
                )
            }
        }

        // Unlike onArticleContentClick, this does not send the "source" extra.
        override fun onStartReadyClick(contentEntity: KPSContentEntity) {
            // Open the article in Article Reader
            activity?.let { owner ->
                val intent = Intent(owner, ArticleReaderActivity::class.java)
                intent.putExtra("ARG_CONTENT_ID", contentEntity.id)
                owner.startActivity(intent)
                owner.overridePendingTransition(
                    R.anim.enter_from_bottom, R.anim.activity_no_animation
                )
            }
        }

        override fun onDescMoreClick(contentEntity: KPSContentEntity) {
            activity?.let { owner ->
                val tocDescDetailFragment =
                    TocDescDetailBottomSheetFragment.newInstance(contentEntity.id)
                // Assumes descriptions has at least one entry; an empty list throws
                // IndexOutOfBoundsException here.
                tocDescDetailFragment.content = contentEntity.descriptions[0].description
                tocDescDetailFragment.show(owner.supportFragmentManager, tocDescDetailFragment.tag)
            }
        }

        override fun isLogin(): Boolean {
            return KPS.isLoggedIn()
        }

        // Opens nested navigation for a folder row. prev_title is added only for a non-empty
        // title, and the launch goes through the fragment's startActivity without the transition
        // used by the other handlers.
        override fun onFolderClick(contentEntity: KPSContentEntity, title: String) {
            activity?.let { owner ->
                val intent = Intent(owner, NavActivity::class.java)
                intent.putExtra("content_id", contentEntity.id)
                if (title.isNotEmpty()) {
                    intent.putExtra("prev_title", title)
                }
                startActivity(intent)
            }
        }

        override fun isEnableBackgroundHighlight(): Boolean {
            return false
        }

        // Same launch as onStartPlayClick, except that restoring the last progress is always
        // disabled.
        override fun onAudioBookOrChapterPlay(contentEntity: KPSContentEntity) {
            // Start playing the audio
            activity?.let { owner ->
                KPS.mediaReset()
                val intent = Intent(owner, AudioPlayerActivity::class.java)
                intent.putExtra("AUDIO_CONTEND_ID", contentEntity.id)
                intent.putExtra("source", "toc")
                intent.putExtra("AUDIO_CLICK_START_LISTEN", false)
                intent.putExtra("IS_ENABLE_RESTORE_LAST_PROGRESS", false)
                owner.startActivity(intent)
                owner.overridePendingTransition(
                    R.anim.enter_from_bottom, R.anim.activity_no_animation
                )
            }
        }
    }


    /**
     * The result arrives in the openKPSContent callback. The refresh indicator is cleared on the
     * main thread through lifecycleScope, and the safe call on _viewBind skips it when the binding
     * is gone. The list is then built from the selected entity followed by its children.
     */
    fun getContentData() {
        KPS.openKPSContent(contentId) { err, msg, kpsContentEntity, kpsContentEntityList, _, _ ->
            lifecycleScope.launch(Dispatchers.Main) {
                _viewBind?.fragmentTocRefreshLayout?.isRefreshing = false
            }
            val displayList = arrayListOf<KPSContentEntity>()


            // folderType comes from the selected entity, or is "folder" when none is returned, and
            // every updateDataSet call below receives it.
            val folderType = if (kpsContentEntity != null) {
                // Add the first item which is User selected object.
                displayList.add(kpsContentEntity)
                kpsContentEntity.type
            } else {
                "folder"
            }

            kpsContentEntityList?.let { displayList.addAll(it) }

            // When the list is empty no adapter is updated, so rows from a previous load stay on
            // screen.
            if (displayList.size > 0) {
                viewBind.fragmentTocRecyclerView.visibility = View.VISIBLE

                // For tablet Header view
                view?.let { v ->
                    val resources = v.context.resources
                    // On tablets the first row moves to the header list. Example: [book, ch1, ch2]
                    // puts [book] in the header and [ch1, ch2] in the main list. When no selected
                    // entity came back, the first child becomes the header.
                    if (resources.getBoolean(R.bool.isTablet)) {
                        viewBind.fragmentTocHeaderRecyclerView.visibility = View.VISIBLE
                        // Header data
                        val headerAdapter = TocAdapter(tocInterface)
                        viewBind.fragmentTocHeaderRecyclerView.apply {
                            adapter = headerAdapter
                            layoutManager = LinearLayoutManager(requireContext())
                        }

                        val headerList = arrayListOf<KPSContentEntity>()
                        // Get the first item as the header info.
                        headerList.add(displayList[0])
                        headerAdapter.updateDataSet(headerList, folderType)
                        // Remove the first item to clear the duplication
                        displayList.removeAt(0)
                        val remainingList = displayList.toMutableList()
                        tocAdapter.updateDataSet(remainingList, folderType)
                    } else {
                        tocAdapter.updateDataSet(displayList, folderType)
                    }
                } ?: run {
                    tocAdapter.updateDataSet(displayList, folderType)
                }
            }
        }
    }


    /**
     * Checks run in this order and the first match wins. The empty case returns early because each
     * check function is true for an empty list, which would otherwise give "album". Example:
     * [audio, audio] is "album", while [article, audio] matches none and is "folder".
     */
    fun checkFolderType(listContent: List<KPSContentEntity>): String {
        if (listContent.isEmpty()) return "folder"
        return if (checkIsAlbum(listContent)) {
            "album"
        } else if (checkIsIssue(listContent)) {
            "issue"
        } else if (checkIsChapter(listContent)) {
            "chapter"
        } else if (checkIsSection(listContent)) {
            "section"
        } else {
            "folder"
        }
    }

    /**
     * True when every item has type "audio". The three checks below work the same way for their
     * own types.
     */
    fun checkIsAlbum(listContent: List<KPSContentEntity>): Boolean {
        return listContent.filter { it.type != "audio" }.isEmpty()
    }

    fun checkIsIssue(listContent: List<KPSContentEntity>): Boolean {
        return listContent.filter { it.type != "article" }.isEmpty()
    }

    fun checkIsChapter(listContent: List<KPSContentEntity>): Boolean {
        return listContent.filter { it.type != "chapter" }.isEmpty()
    }

    fun checkIsSection(listContent: List<KPSContentEntity>): Boolean {
        return listContent.filter { it.type != "section" }.isEmpty()
    }

    /**
     * Both factories store the id under "ARG_CONTENT_ID", the key onCreate reads. The second also
     * stores the title that prevTitle reads.
     */
    companion object {
        @JvmStatic
        fun newInstance(contentId: String) =
            TocFragment().apply {
                arguments = Bundle().apply {
                    putString("ARG_CONTENT_ID", contentId)
                }
            }

        @JvmStatic
        fun newInstance(contentId: String, prevTitle: String) =
            TocFragment().apply {
                arguments = Bundle().apply {
                    putString("ARG_CONTENT_ID", contentId)
                    putString("prev_title", prevTitle)
                }
            }
    }
}
