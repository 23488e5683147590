/*
 * Hosts the SDK's article reader for one content id inside a toolbar with close, page arrows, a
 * page counter and an optional info sheet. onCreate reuses or adds the WebContentFragment and
 * hands it webContentObserver. The observer's callbacks keep pageList and currentPageIndex in step
 * with the reader and redraw the toolbar. Reader errors lead to the sign-in screen, the
 * subscription screen or a verification email. A puser that differs from the signed-in user brings
 * up the forced-logout dialog.
 */
package com.lanvetec.lr1975.webcontentlist.webcontent

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.google.gson.Gson
import com.lanvetec.lr1975.AppConstant
import com.lanvetec.lr1975.BaseActivity
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.article.ArticleReaderViewModel
import com.lanvetec.lr1975.article.ArticleReaderViewModelFactory
import com.lanvetec.lr1975.article.showArticleReaderEvent
import com.lanvetec.lr1975.databinding.ActivityWebContentBinding
import com.lanvetec.lr1975.login.AuthActivity
import com.lanvetec.lr1975.purchase.SubscribePlanActivity
import com.lanvetec.lr1975.webcontentlist.WebContentIssueInfoBottomSheetFragment
import com.zalveren.kpssdk.auth.api.getUser
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.isLoggedIn
import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.core.models.KPSUser
import com.zalveren.kpssdk.ui.fragments.ArticleFragmentObserver
import com.zalveren.kpssdk.ui.fragments.ArticlePagerDataItem
import com.zalveren.kpssdk.ui.fragments.WebContentFragment

/**
 * Lets onCreate find the fragment the FragmentManager recreated after a configuration change,
 * instead of adding a second one.
 */
private const val WEB_CONTENT_FRAGMENT_TAG = "WEB_CONTENT_FRAGMENT"

/**
 * Shows the article of ARG_CONTENT_ID in the SDK's WebContentFragment, with its page info and, when
 * the list that opened it handed the article over (ARG_WEB_CONTENT, as JSON), its description.
 */
class WebContentActivity : BaseActivity() {

    private var _viewBind: ActivityWebContentBinding? = null
    private val viewBind get() = _viewBind!!

    private val viewModel: ArticleReaderViewModel by viewModels { ArticleReaderViewModelFactory(this, application) }
    private var webContentFragment: WebContentFragment? = null
    private var pageList: List<ArticlePagerDataItem> = emptyList()
    /**
     * Both change only in onPageListStateChange. Until the first report the list is empty and the
     * right arrow does nothing, since 0 < -1 is false.
     */
    private var currentPageIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewBind = ActivityWebContentBinding.inflate(layoutInflater)
        setContentView(viewBind.root)

        viewBind.activityWebContentReaderCloseImageButton.setOnClickListener { finish() }
        viewBind.activityWebContentReaderSwitchPageLeftTextView.setOnClickListener {
            // Only asks the fragment to move; currentPageIndex updates when the fragment reports
            // the new page.
            if (currentPageIndex > 0) webContentFragment?.goToPageIndex(currentPageIndex - 1)
        }
        viewBind.activityWebContentReaderSwitchPageRightTextView.setOnClickListener {
            if (currentPageIndex < pageList.size - 1) webContentFragment?.goToPageIndex(currentPageIndex + 1)
        }

        // Without this extra the info menu is hidden, since showInfo needs the article's fields.
        val webContent = intent.getStringExtra("ARG_WEB_CONTENT")?.let {
            Gson().fromJson(it, KPSArticleContentEntity::class.java)
        }
        if (webContent == null) {
            viewBind.activityWebContentReaderOptionMenuImageView.visibility = View.GONE
        } else {
            viewBind.activityWebContentReaderOptionMenuImageView.setOnClickListener { showInfo(webContent) }
        }

        viewModel.articleReaderSingleLiveEvent.observe(this) { showArticleReaderEvent(it) }

        val restored = supportFragmentManager.findFragmentByTag(WEB_CONTENT_FRAGMENT_TAG) as? WebContentFragment
        // commitNow adds a new fragment before onCreate returns. The observer is set on both paths
        // so that a fragment restored by the FragmentManager reports to this activity.
        webContentFragment = (restored ?: WebContentFragment.newInstance(intent.getStringExtra("ARG_CONTENT_ID") ?: "").also {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, it, WEB_CONTENT_FRAGMENT_TAG)
                .commitNow()
        }).apply { observer = webContentObserver }
    }

    /**
     * Initialised with the activity object, before onCreate runs, so it is ready when onCreate
     * assigns it.
     */
    private val webContentObserver = object : ArticleFragmentObserver {
        override fun onPageListStateChange(pageList: List<ArticlePagerDataItem>, selectedIdx: Int) {
            this@WebContentActivity.pageList = pageList
            currentPageIndex = selectedIdx
            // Example: selectedIdx 0 of 5 pages shows 1/5, hides the left arrow and shows the
            // right one. INVISIBLE keeps each arrow's space in the toolbar.
            viewBind.activityWebContentReaderPageInfoTextView.text = "${selectedIdx + 1}/${pageList.size}"
            viewBind.activityWebContentReaderSwitchPageLeftTextView.visibility =
                if (selectedIdx > 0) View.VISIBLE else View.INVISIBLE
            viewBind.activityWebContentReaderSwitchPageRightTextView.visibility =
                if (selectedIdx < pageList.size - 1) View.VISIBLE else View.INVISIBLE
        }

        override fun onClick() {
            // A tap in the reader toggles the toolbar between shown and GONE.
            viewBind.activityWebContentReaderToolBar.visibility =
                if (viewBind.activityWebContentReaderToolBar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        override fun onDoubleClick() {}

        override fun onLongPress() {}

        /**
         * 401 sign in, 402 subscribe, 403 resend the verification email (as the reader does).
         */
        override fun onErrorAction(code: Int, message: String) {
            // Other codes are ignored. The two screens return results under their request codes
            // and slide in from the bottom.
            when (code) {
                401 -> {
                    val intent = Intent(this@WebContentActivity, AuthActivity::class.java)
                    intent.putExtra("LOGIN_SOURCE", "article")
                    startActivityForResult(intent, AppConstant.LOGIN_REQ_CODE)
                    overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
                }
                402 -> {
                    val intent = Intent(this@WebContentActivity, SubscribePlanActivity::class.java)
                    intent.putExtra("source", "article")
                    startActivityForResult(intent, AppConstant.SUBSCRIBE_PLAN_REQ_CODE)
                    overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
                }
                403 -> viewModel.sendVerifyEmail()
            }
        }

        override fun onPuser(puser: KPSUser?) {
            // Shows the dialog only when someone is signed in locally and their id differs from
            // puser's. A null puser or a null KPS.getUser() shows nothing.
            if (puser != null && KPS.isLoggedIn() && KPS.getUser()?.let { it.id != puser.id } == true) {
                showForceLogoutMessageDialog()
            }
        }
    }

    private fun showInfo(content: KPSArticleContentEntity) {
        // Each field takes the first entry of its list, or an empty string. Two authors A and B
        // become "A, B".
        val infoFragment = WebContentIssueInfoBottomSheetFragment.newInstance(
            content.name.firstOrNull()?.name ?: "",
            content.kpsAuthor.firstOrNull()?.authors?.joinToString(", ") ?: "",
            content.descriptions.firstOrNull()?.description ?: "",
            content.covers.firstOrNull()?.getImageUrl(200) ?: ""
        )
        // infoFragment.tag is still null here, as the fragment isn't added yet.
        infoFragment.show(supportFragmentManager, infoFragment.tag)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish(), so every exit through finish, the close button included,
        // slides down.
        overridePendingTransition(R.anim.activity_no_animation, R.anim.exit_to_bottom)
    }
}
