/*
 * Routes a content ID from the launching intent to the screen suited to its type, and shows a mini
 * player bar for KPS audio. onCreate observes NavViewModel's navStateLiveData and then asks it to
 * classify the ID. Article and audio results start WebContentActivity or AudioPlayerActivity and
 * close this activity, a folder result shows TocFragment in place, and an error result closes it.
 * A KPS play-info listener keeps the bar's title, album, play/pause icon and progress current, and
 * the bar's buttons drive the KPS player.
 */
package com.lanvetec.lr1975.nav

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.lanvetec.lr1975.BaseActivity
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.audio.AudioPlayerActivity
import com.lanvetec.lr1975.databinding.ActivityNavBinding
import com.lanvetec.lr1975.toc.TocFragment
import com.lanvetec.lr1975.webcontentlist.webcontent.WebContentActivity
import com.zalveren.kpssdk.audio.AudioPlayingInfo
import com.zalveren.kpssdk.audio.AudioPlayingState
import com.zalveren.kpssdk.audio.PlaybackState
import com.zalveren.kpssdk.audio.api.KPSAudioPlayingListener
import com.zalveren.kpssdk.audio.api.mediaPlayerPlayPause
import com.zalveren.kpssdk.audio.api.mediaReset
import com.zalveren.kpssdk.audio.api.setAudioPlayInfoListener
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.core.models.KPSContentName

class NavActivity: BaseActivity() {

    private var _viewBind: ActivityNavBinding? = null

    /**
     * Valid only after onCreate sets the binding. The listener callbacks use the nullable field
     * instead, so they do nothing when it is unset.
     */
    private val viewBind: ActivityNavBinding get() = _viewBind!!

    private val viewModel: NavViewModel by viewModels(
        factoryProducer = {
            NavViewModelFactory(this, this.application)
        }
    )

    /**
     * Read from the intent on every access, and a missing extra gives "".
     */
    val contentId: String get() =  intent.extras?.getString("content_id", "")?: ""

    val source: String get() =  intent.extras?.getString("source", "")?: ""

    val prevTitle: String get() =  intent.extras?.getString("prev_title", "")?: ""

    var playingId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        _viewBind = ActivityNavBinding.inflate(layoutInflater)
        setContentView(viewBind.root)
        // Edge-to-edge layout is enabled above, so the root is padded by the system bar insets to
        // keep content out from under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(viewBind.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        viewModel.navStateLiveData.observe(this) {
            it ?: return@observe
            if (it is NavStateEntity.NavArticleStateEntity) {
                Intent(this, WebContentActivity::class.java).let { intent ->
                    intent.putExtra("ARG_CONTENT_ID", contentId)
                    startActivity(intent)
                    overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
                    // Finishing after the start means back navigation skips this routing screen.
                    finish()
                }
            } else if (it is NavStateEntity.NavAudioStateEntity) {
                Intent(this, AudioPlayerActivity::class.java).let { intent ->
                    intent.putExtra("AUDIO_CONTEND_ID", contentId)
                    startActivity(intent)
                    overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
                    finish()
                }
            } else if (it is NavStateEntity.NavFolderStateEntity) {
                // The folder list is not read from the state; TocFragment is given the content ID
                // and the title from the launching intent.
                openTocPage(contentId, prevTitle)
            } else if (it is NavStateEntity.NavErrorStateEntity) {
                finish()
            }
        }
        // With an empty ID the view model is never asked, so the observer above receives nothing
        // from this activity.
        if (contentId.isNotEmpty()) {
            viewModel.processContentId(contentId)
        }

        KPS.setAudioPlayInfoListener(this, object : KPSAudioPlayingListener {

            override fun isKPSAudioServiceConnected(connected: Boolean) {
            }

            override fun onAudioPlayingInfoChanged(audioPlayingInfo: AudioPlayingInfo?) {
                // Missing play info hides the bar and skips the updates below.
                audioPlayingInfo ?: run {
                    _viewBind?.activityMainPlayingNavLayout?.visibility = View.GONE
                    return
                }
                // Kept for the bar's click handler so it can reopen the player on the current
                // track.
                playingId = audioPlayingInfo.kpsAudioContentEntity.id
                _viewBind?.activityMainPlayingNavLayout?.visibility = View.VISIBLE
                // Only the first entry of the name list is shown.
                _viewBind?.activityMainPlayingTitleTextView?.text = audioPlayingInfo.kpsAudioContentEntity.name?.get(0)?.name
                audioPlayingInfo.kpsAudioContentEntity.parentNode?.let {
                    _viewBind?.activityMainPlayingAlbumNameTextView?.text = it.name?.get(0)?.name
                } ?: run {
                    _viewBind?.activityMainPlayingNavLayout?.visibility = View.GONE
                }
            }

            override fun onAudioPlayerStateChanged(state: AudioPlayingState?) {
                state?.let {
                    when (state.playbackState) {
                        PlaybackState.PLAYING -> {
                            _viewBind?.activityMainPlayingPlayPauseImageView?.setImageResource(R.drawable.ic_pause_10)
                        }
                        PlaybackState.PAUSE -> {
                            _viewBind?.activityMainPlayingPlayPauseImageView?.setImageResource(R.drawable.ic_play_10)
                        }
                        PlaybackState.IDEL -> {
                            _viewBind?.activityMainPlayingPlayPauseImageView?.setImageResource(R.drawable.ic_play_10)
                        }
                        PlaybackState.EMPTY -> {
                            _viewBind?.activityMainPlayingNavLayout?.visibility = View.GONE
                        }
                        else -> {}
                    }
                    // Progress is a percentage of the current position over the total duration,
                    // for example position 30 of 120 gives 25.
                    _viewBind?.activityMainPlayingProgressBar?.progress = (state.currentPosition.toFloat() / state.totalDuration * 100).toInt()
                }
            }

            override fun onAudioPlayList(audios: MutableList<KPSAudioContentEntity>?) {
            }

        })
        viewBind.activityMainPlayingCloseImageView.setOnClickListener {
            KPS.mediaReset()
        }
        viewBind.activityMainPlayingPlayPauseImageView.setOnClickListener {
            KPS.mediaPlayerPlayPause()
        }
        viewBind.activityMainPlayingNavLayout.setOnClickListener {
            // Does nothing until play info has supplied an ID. Unlike the routing above, this
            // activity stays open beneath the player.
            playingId?.let { id ->
                Intent(this, AudioPlayerActivity::class.java).let { intent ->
                    intent.putExtra("AUDIO_CONTEND_ID", id)
                    startActivity(intent)
                    overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
                }
            }
        }
    }

    private fun openTocPage(url: String, title: String) {
        // The title is passed only when non-empty, so the one-argument newInstance is used for an
        // empty title.
        val fragment = if (title.isEmpty()) TocFragment.newInstance(url) else TocFragment.newInstance(url, title)
        supportFragmentManager.beginTransaction().let {
            it.replace(R.id.activityNavFrameLayout, fragment)
            // commitNow applies the replace synchronously, so the fragment is in place when this
            // returns.
            it.commitNow()
        }
    }
}
