/*
 * Fills the lyric list's place with a single row when the current track is locked. It chooses one
 * of three layouts from the login state and the user's status at the moment the row is built. Each
 * layout shows the book and track title and has buttons that call into
 * AudioPlayerNoAuthAdapterInterface, which AudioPlayerActivity implements. All wiring happens when
 * the view holder is created, and binding does nothing.
 */
package com.lanvetec.lr1975.audio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.ItemAudioPlayerNoAuthEmailVerifyHintBinding
import com.lanvetec.lr1975.databinding.ItemAudioPlayerNoAuthNoVipBinding
import com.lanvetec.lr1975.databinding.ItemAudioPlayerNoAuthVisitorBinding
import com.zalveren.kpssdk.auth.api.getUser
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.isLoggedIn
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity

class AudioPlayerNoAuthAdapter(val kpsAudioContentEntity: KPSAudioContentEntity, val audioPlayerNoAuthAdapterInterface: AudioPlayerNoAuthAdapterInterface) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids; any value other than the last two also falls to the visitor layout in
     * onCreateViewHolder.
     */
    private val VIEW_TYPE_NO_AUTH_VISITOR = 1
    private val VIEW_TYPE_NO_AUTH_NON_VIP = 2
    private val VIEW_TYPE_NO_AUTH_EMAIL_NOT_VERIFY = 3

    /**
     * Read afresh on each call, with position ignored since there is one row. The tests run in
     * order: logged out first, then status 0, then everything else.
     */
    override fun getItemViewType(position: Int): Int {
        var type = VIEW_TYPE_NO_AUTH_VISITOR

        if (KPS.isLoggedIn()) {
            if (KPS.getUser()?.status == 0) {
                // 登入但還沒验证email
                type = VIEW_TYPE_NO_AUTH_EMAIL_NOT_VERIFY
            } else {
                // 其他非vip权限
                type = VIEW_TYPE_NO_AUTH_NON_VIP
            }
        }

        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == VIEW_TYPE_NO_AUTH_NON_VIP) {
            // 其他非vip权限
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_audio_player_no_auth_no_vip, parent, false)
            NoAuthNonVipViewHolder(view)
        } else if (viewType == VIEW_TYPE_NO_AUTH_EMAIL_NOT_VERIFY) {
            // 登入但还没验证email
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_audio_player_no_auth_email_verify_hint, parent, false)
            NoAuthEmailNotVerifyViewHolder(view)
        } else {
            // VIEW_TYPE_NO_AUTH_VISITOR
            // 未登入游客
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_audio_player_no_auth_visitor, parent, false)
            NoAuthVisitorViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // Always exactly one row.
        return 1
    }

    /**
     * Nothing to bind: the single row's content is fixed by the adapter's track and set in each
     * holder's init.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    /**
     * Signed-out user: the only action is signing in.
     */
    inner class NoAuthVisitorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind: ItemAudioPlayerNoAuthVisitorBinding

        init {
            viewBind = ItemAudioPlayerNoAuthVisitorBinding.bind(itemView)
            viewBind.itemAudioPlayerNoAuthVisitorSignInButton.setOnClickListener {
                audioPlayerNoAuthAdapterInterface.onSignInClicked()
            }

            // The title is the parent name, a hyphen, then the track name, each from the first
            // name entry. "Book" and "Ch 1" give "Book-Ch 1"; with no parent name, just "Ch 1".
            // The track's name list needs at least one entry.
            var parentNodeName = ""
            if (kpsAudioContentEntity.parentNode?.name.isNullOrEmpty() == false) {
                parentNodeName = "${kpsAudioContentEntity.parentNode?.name!![0].name}-"
            }

            viewBind.itemAudioPlayerNoAuthVisitorContentTitleTextView.text = parentNodeName + kpsAudioContentEntity.name[0].name
        }
    }

    /**
     * The subscribe button first asks for a permission refresh; the activity opens the plans only
     * if no new permission came.
     */
    inner class NoAuthNonVipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind: ItemAudioPlayerNoAuthNoVipBinding

        init {
            viewBind = ItemAudioPlayerNoAuthNoVipBinding.bind(itemView)
            viewBind.itemAudioPlayerNoAuthNoVipSubscribeButton.setOnClickListener {
                audioPlayerNoAuthAdapterInterface.onRefreshUserPermission()
            }

            var parentNodeName = ""
            if (kpsAudioContentEntity.parentNode?.name.isNullOrEmpty() == false) {
                parentNodeName = "${kpsAudioContentEntity.parentNode?.name!![0].name}-"
            }

            viewBind.itemAudioPlayerNoAuthNoVipContentTitleTextView.text = parentNodeName + kpsAudioContentEntity.name[0].name
        }
    }

    /**
     * Logged-in user with status 0: one button reports the email verified, which refreshes the
     * user, and another resends the verification email.
     */
    inner class NoAuthEmailNotVerifyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind: ItemAudioPlayerNoAuthEmailVerifyHintBinding

        init {
            viewBind = ItemAudioPlayerNoAuthEmailVerifyHintBinding.bind(itemView)

            var parentNodeName = ""
            if (kpsAudioContentEntity.parentNode?.name.isNullOrEmpty() == false) {
                parentNodeName = "${kpsAudioContentEntity.parentNode?.name!![0].name}-"
            }

            viewBind.itemAudioPlayerNoAuthEmailVerifyHintContentTitleTextView.text = parentNodeName + kpsAudioContentEntity.name[0].name

            viewBind.itemAudioPlayerNoAuthEmailVerifyHintVerifyButton.setOnClickListener {
                audioPlayerNoAuthAdapterInterface.onEmailVerifiedClicked()
            }

            viewBind.itemAudioPlayerNoAuthEmailVerifyHintResendButtonTextView.setOnClickListener {
                audioPlayerNoAuthAdapterInterface.onResendVerifyEmailClicked()
            }
        }
    }

    /**
     * The adapter's buttons use sign-in, resend, verified and permission refresh; the activity
     * calls onSubscribeClicked itself after a refresh finds nothing new.
     */
    interface AudioPlayerNoAuthAdapterInterface {
        fun onSignInClicked()
        fun onResendVerifyEmailClicked()
        fun onEmailVerifiedClicked()
        fun onSubscribeClicked()
        fun onRedeemCouponClicked(audioEntity: KPSAudioContentEntity)
        fun onRefreshUserPermission()
    }
}
