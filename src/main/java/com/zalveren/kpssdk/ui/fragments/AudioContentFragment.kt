/*
 * Shows one audio content entry and its list data, and plays audio nodes with a shared ExoPlayer.
 * newInstance stores the id in the arguments, onCreate reads it back, and onViewCreated passes it
 * to the view model factory, so onCreate must run first. Each state the view model emits refreshes
 * the adapter. For an audio node, it also builds and starts a player for the node's HLS stream and
 * wires the end-of-playback and next/prev actions. These actions move through the sibling list by
 * releasing the player and handing a sibling id to vm.setContentId. onDestroyView releases the
 * player.
 */
package com.zalveren.kpssdk.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.exoplayer2.Player
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.databinding.FragmentAudioBinding
import com.zalveren.kpssdk.ui.vms.AudioContentVM
import com.zalveren.kpssdk.ui.vms.AudioContentVMFactory

class AudioContentFragment() : Fragment() {
    /**
     * The id travels under the "CONTENT_ID" key. A fragment built with the bare constructor keeps
     * contentId as "".
     */
    companion object {
        fun newInstance(contentId: String): AudioContentFragment =
            AudioContentFragment().apply {
                this.arguments = Bundle().apply {
                    putString("CONTENT_ID", contentId)
                }
            }
    }

    private var _viewBind: FragmentAudioBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns _viewBind.
     */
    private val viewBind: FragmentAudioBinding get() = _viewBind!!
    internal lateinit var vm: AudioContentVM
    private lateinit var contentAdapter: ContentAdapter
    private var contentId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing "" as the default means a missing key also leaves contentId empty, never null.
        arguments?.let { this.contentId = it.getString("CONTENT_ID", "") }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBind = FragmentAudioBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider keyed on this fragment hands back the same view model instance while
        // the fragment's ViewModelStore lives.
        val viewProvider = ViewModelProvider(this, AudioContentVMFactory(this, contentId))
        vm = viewProvider[AudioContentVM::class.java]

        contentAdapter = ContentAdapter()
        viewBind.fragmentAudioContentRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = contentAdapter
        }

        // observe state
        vm.curState.observe(viewLifecycleOwner, {state ->
            if(state == null) return@observe
            // Every non-null node reaches the adapter, but only KPSAudioContentEntity nodes start
            // playback below.
            contentAdapter.updateDataEntity(state.contentNode)

            when(state.contentNode) {
                is KPSAudioContentEntity -> {
                    viewBind.fragmentAudioContentControlView.apply {
                        // When the fragment has no activity, the whole playback block is skipped.
                        activity?.application?.run {
                            val player = ExoPlayerUtil.getExoPlayerWithHlsDataSource(this, state.contentNode.audioStreamUrl)
                            player?.play()
                            setPlayer(player)

                            getPlayer()!!
                                .addListener(object : Player.Listener {
                                override fun onPlaybackStateChanged(playbackState: Int) {
                                    when (playbackState) {
                                        // Playback reaching its end auto-advances with the same
                                        // rule as the next button.
                                        Player.STATE_ENDED -> {
                                            // play next
                                            state.sibling?.let {
                                                // With siblings [a, b, c] and current b, curIndex is
                                                // 1 and nextIndex 2 selects c. With current c,
                                                // nextIndex 3 is not below 3, so nothing happens. If
                                                // the current id is absent, indexOfFirst gives -1
                                                // and nextIndex 0 jumps to a.
                                                val curIndex = it.indexOfFirst { itt->
                                                    itt.id == state.contentNode.id
                                                }
                                                val nextIndex = curIndex+1
                                                if(nextIndex < state.sibling!!.size) {
                                                    // The shared player is released before the new id is
                                                    // requested, because each audio state builds a fresh
                                                    // player.
                                                    ExoPlayerUtil.release()
                                                    vm.setContentId(state.sibling!![nextIndex].id)
                                                }
                                            }
                                        }
                                        else -> {}
                                    }
                                }
                            })

                            // Listeners are reassigned on every audio state, so they capture that
                            // state's node and sibling list.
                            viewBind.nextBtn.setOnClickListener {
                                // next one
                                state.sibling?.let {
                                    val curIndex = it.indexOfFirst { itt->
                                        itt.id == state.contentNode.id
                                    }
                                    val nextIndex = curIndex+1
                                    if(nextIndex < state.sibling!!.size) {
                                        ExoPlayerUtil.release()
                                        vm.setContentId(state.sibling!![nextIndex].id)
                                    }
                                }
                            }

                            viewBind.prevBtn.setOnClickListener {
                                state.sibling?.let {
                                    val curIndex = it.indexOfFirst { itt->
                                        itt.id == state.contentNode.id
                                    }
                                    // From index 0 the result is -1 and is rejected. An absent
                                    // current id gives -2, so prev does nothing in that case.
                                    val nextIndex = curIndex-1
                                    if(nextIndex >= 0) {
                                        ExoPlayerUtil.release()
                                        vm.setContentId(state.sibling!![nextIndex].id)
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        })
    }

    override fun onDestroyView() {
        // Releasing here stops playback once the view is gone, before the base class tears down
        // the view.
        ExoPlayerUtil.release()

        super.onDestroyView()
    }
}
