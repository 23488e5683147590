/*
 * Hosts the SDK reader fragment and mirrors its state in a tool bar. The view model posts the
 * entity to open, and the activity attaches one tagged ArticleFragment. From then on it learns of
 * every page change through articleFragmentObserver, which updates the counter and arrows, sends a
 * read record, and makes a one-time jump to the stored page. Locked-page buttons start sign-in or
 * subscription for a result, and onActivityResult refreshes the fragment afterwards. onResume and
 * onPause continue and pause the view model's read record around the time the reader is in front.
 */
package com.lanvetec.lr1975.article

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.datastore.preferences.core.edit
import com.lanvetec.lr1975.AppConstant
import com.lanvetec.lr1975.BaseActivity
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.ActivityArticleReaderBinding
import com.lanvetec.lr1975.databinding.ItemArticleOptionMenuBinding
import com.lanvetec.lr1975.login.AuthActivity
import com.lanvetec.lr1975.nav.NavActivity
import com.lanvetec.lr1975.purchase.SubscribePlanActivity
import com.zalveren.kpssdk.article.PreferencesKeys
import com.zalveren.kpssdk.article.dataStore
import com.zalveren.kpssdk.auth.api.getUser
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.isLoggedIn
import com.zalveren.kpssdk.core.models.KPSUser
import com.zalveren.kpssdk.ui.fragments.ArticleFragment
import com.zalveren.kpssdk.ui.fragments.ArticleFragmentObserver
import com.zalveren.kpssdk.ui.fragments.ArticlePagerDataItem
import kotlinx.coroutines.runBlocking

/**
 * This tag lets a recreated activity find the fragment that the fragment manager restored, instead
 * of adding a second one over it.
 */
private const val ARTICLE_FRAGMENT_TAG = "ARTICLE_FRAGMENT"

/**
 * Reads the article of ARG_CONTENT_ID (or, for a folder, its articles from the last page read)
 * in the SDK's ArticleFragment: page info, previous and next page, and an option menu with the
 * table of contents, the fit-reading switch and the text size.
 */
class ArticleReaderActivity : BaseActivity() {

    private var _viewBind: ActivityArticleReaderBinding? = null
    private val viewBind get() = _viewBind!!

    private val viewModel: ArticleReaderViewModel by viewModels {
        ArticleReaderViewModelFactory(this, application)
    }

    /**
     * This is null until the first entity arrives, so the arrows and the option menu do nothing
     * before then.
     */
    private var articleFragment: ArticleFragment? = null
    private var optionMenuPopupWindow: PopupWindow? = null

    /**
     * This holds the last list and index that the fragment reported. The arrows, the option menu
     * and onActivityResult all read these fields rather than asking the fragment.
     */
    private var pageList: List<ArticlePagerDataItem> = emptyList()
    private var currentPageIndex = 0

    /**
     * The page of the stored read record, turned to once the first page list arrives.
     */
    private var restorePageIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewBind = ActivityArticleReaderBinding.inflate(layoutInflater)
        setContentView(viewBind.root)

        // The first time the reader opens, it starts in fit-reading mode; later the reader's last
        // choice is kept.
        if (!viewModel.hasInitFitReadUserPreferenceConfig()) {
            // runBlocking holds the main thread until the preference is written, so the fragment
            // created later already reads true. The view model's flag guards this branch.
            runBlocking { dataStore.edit { it[PreferencesKeys.DEFAULT_SHOW_FIT_READ_MODE] = true } }
            viewModel.initFitReadUserPreferenceConfig()
        }

        viewBind.activityArticleReaderCloseImageButton.setOnClickListener { finish() }
        viewBind.activityArticleReaderSwitchPageLeftTextView.setOnClickListener {
            // Asks the fragment to turn the page. currentPageIndex changes only when the fragment
            // reports back through onPageListStateChange.
            if (currentPageIndex > 0) articleFragment?.goToPageIndex(currentPageIndex - 1)
        }
        viewBind.activityArticleReaderSwitchPageRightTextView.setOnClickListener {
            // With an empty list, size - 1 is -1, so a tap does nothing.
            if (currentPageIndex < pageList.size - 1) articleFragment?.goToPageIndex(currentPageIndex + 1)
        }
        viewBind.activityArticleReaderOptionMenuImageView.setOnClickListener { showOptionMenu(it) }

        viewModel.initArticleViewEntityLiveData.observe(this) { entity ->
            val restored = supportFragmentManager.findFragmentByTag(ARTICLE_FRAGMENT_TAG) as? ArticleFragment
            if (restored != null) {
                articleFragment = restored.apply { observer = articleFragmentObserver }
                return@observe
            }
            // entity.index is the stored page. The value -1, or an index outside the first list,
            // means no jump.
            restorePageIndex = entity.index
            val fragment = ArticleFragment(entity.folderId, entity.contentId, entity.preLoadData).apply {
                observer = articleFragmentObserver
            }
            articleFragment = fragment
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, ARTICLE_FRAGMENT_TAG)
                .commitNow()
            // The display mode is read from the fragment only after commitNow has attached it.
            viewModel.setDisplayMode(fragment.getIsDefaultFitReadMode())
        }

        viewModel.articleReaderSingleLiveEvent.observe(this) { showArticleReaderEvent(it) }

        if (savedInstanceState == null) {
            // Content is requested only on a fresh start. After a recreate, the retained view
            // model and the restored fragment carry it.
            intent.getStringExtra("ARG_CONTENT_ID")?.let { viewModel.getKPSContentWithId(it) }
        }
    }

    private val articleFragmentObserver = object : ArticleFragmentObserver {
        override fun onPageListStateChange(pageList: List<ArticlePagerDataItem>, selectedIdx: Int) {
            this@ArticleReaderActivity.pageList = pageList
            currentPageIndex = selectedIdx
            // The counter is one-based. For example, index 0 of a 12-page list shows 1/12, and the
            // left arrow is hidden.
            viewBind.activityArticleReaderPageInfoTextView.text = "${selectedIdx + 1}/${pageList.size}"
            viewBind.activityArticleReaderSwitchPageLeftTextView.visibility =
                if (selectedIdx > 0) View.VISIBLE else View.INVISIBLE
            viewBind.activityArticleReaderSwitchPageRightTextView.visibility =
                if (selectedIdx < pageList.size - 1) View.VISIBLE else View.INVISIBLE
            // Every reported page change sends a record with that page's aid and index, including
            // the report that follows a jump.
            pageList.getOrNull(selectedIdx)?.let { viewModel.sendArticleRecord(it.aid, selectedIdx) }

            // Example: with a stored index of 5 and a 10-page list, the field is reset to -1 first
            // and then the fragment turns to page 5. Its next report finds -1 and does not jump
            // again. If the list is too short, the stored index is kept and tried again on the
            // next report.
            if (restorePageIndex in pageList.indices) {
                val index = restorePageIndex
                restorePageIndex = -1
                if (index != selectedIdx) articleFragment?.goToPageIndex(index)
            }
        }

        override fun onClick() {
            // A tap on the page shows or hides the tool bar.
            viewBind.activityArticleReaderToolBar.visibility =
                if (viewBind.activityArticleReaderToolBar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        override fun onDoubleClick() {}

        override fun onLongPress() {}

        /**
         * The buttons of a locked page (sdk ErrActionBtn): 401 sign in, 402 subscribe, 403 resend
         * the verification email.
         */
        override fun onErrorAction(code: Int, message: String) {
            // Any other code is ignored.
            when (code) {
                401 -> {
                    val intent = Intent(this@ArticleReaderActivity, AuthActivity::class.java)
                    intent.putExtra("LOGIN_SOURCE", "article")
                    // The outcome comes back to onActivityResult under LOGIN_REQ_CODE.
                    startActivityForResult(intent, AppConstant.LOGIN_REQ_CODE)
                    overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
                }
                402 -> {
                    val intent = Intent(this@ArticleReaderActivity, SubscribePlanActivity::class.java)
                    intent.putExtra("source", "article")
                    startActivityForResult(intent, AppConstant.SUBSCRIBE_PLAN_REQ_CODE)
                    overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
                }
                403 -> viewModel.sendVerifyEmail()
            }
        }

        /**
         * The server answered for another user than the one logged in here: the session is gone.
         */
        override fun onPuser(puser: KPSUser?) {
            // Both sides must be known: a null server user, or no local user, shows nothing. Only
            // differing ids force the logout.
            if (puser != null && KPS.isLoggedIn() && KPS.getUser()?.let { it.id != puser.id } == true) {
                showForceLogoutMessageDialog()
            }
        }
    }

    /**
     * Back from signing in or subscribing, the pages load again with the new permissions; the page
     * stays, so no page change reports it: it is recorded here for the user now signed in.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == AppConstant.LOGIN_REQ_CODE || requestCode == AppConstant.SUBSCRIBE_PLAN_REQ_CODE) && resultCode == RESULT_OK) {
            // Both request codes need RESULT_OK. A cancelled sign-in or subscription leaves the
            // pages as they were.
            articleFragment?.refresh()
            pageList.getOrNull(currentPageIndex)?.let { viewModel.sendArticleRecord(it.aid, currentPageIndex) }
        }
    }

    private fun showOptionMenu(anchor: View) {
        // Each open builds a new menu from the current page and fragment state, so the switch and
        // the slider never show stale values.
        val fragment = articleFragment ?: return
        val menuBind = ItemArticleOptionMenuBinding.inflate(LayoutInflater.from(this))

        menuBind.itemArticleOptionMenuPopupTocLayout.setOnClickListener {
            optionMenuPopupWindow?.dismiss()
            // Opens the navigation screen for the entity's folder. If no entity has arrived yet,
            // nothing opens.
            viewModel.initArticleViewEntityLiveData.value?.let { entity ->
                val intent = Intent(this, NavActivity::class.java)
                intent.putExtra("content_id", entity.folderId)
                startActivity(intent)
            }
        }

        // Only pages that have both forms can switch.
        val canSwitch = pageList.getOrNull(currentPageIndex)?.canSwitchReadingMode == true
        menuBind.itemArticleOptionMenuPopupReadModeSwitchSwitch.isEnabled = canSwitch
        menuBind.itemArticleOptionMenuPopupReadModeSwitchSwitch.isChecked = fragment.getIsDefaultFitReadMode()
        // The choice is saved through the view model and applied to the fragment at once.
        menuBind.itemArticleOptionMenuPopupReadModeSwitchSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setDisplayMode(isChecked)
            fragment.updateReadingMode(isChecked)
        }

        // Five steps of the fit-reading text size: 0.8, 1.0 (the default), 1.2, 1.4 and 1.6.
        menuBind.itemArticleOptionMenuPopupFontSizeSeekBar.max = 4
        // This is the inverse of the mapping below. For example, ratio 1.2 gives (1.2 - 0.8) / 0.2
        // = 2, and rounding lands float results such as 1.9999 on 2.
        menuBind.itemArticleOptionMenuPopupFontSizeSeekBar.progress =
            Math.round((fragment.getTextSizeRatio() - 0.8f) / 0.2f)
        menuBind.itemArticleOptionMenuPopupFontSizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags by the user change the size. For example, progress 4 gives 0.8 + 4 ×
                // 0.2 = 1.6.
                if (fromUser) fragment.updateTextRatio(0.8f + progress * 0.2f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // The earlier popup is dismissed so only one is ever shown. The new one is focusable,
        // which is the last constructor argument.
        optionMenuPopupWindow?.dismiss()
        optionMenuPopupWindow = PopupWindow(
            menuBind.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
        ).apply { showAsDropDown(anchor) }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so the read record runs only while the reader is resumed.
        viewModel.continueArticleReadRecord()
    }

    override fun onPause() {
        viewModel.pauseArticleReadRecord()
        super.onPause()
    }

    override fun onDestroy() {
        // Dismissed here so the popup's window does not outlive the activity.
        optionMenuPopupWindow?.dismiss()
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        // Every finish of this activity, whether from the close button or elsewhere, slides the
        // reader down off the screen.
        overridePendingTransition(R.anim.activity_no_animation, R.anim.exit_to_bottom)
    }
}

/**
 * The answer to the reader view model's events: a lost session, or whether the verification email went out.
 */
fun BaseActivity.showArticleReaderEvent(event: ArticleReaderEventEntity) {
    // As an extension on BaseActivity, any screen that receives these events can use it. The
    // failure message adds the event's msg on a new line.
    when (event.type) {
        ArticleReaderEventType.LOGIN_EXPIRED -> showForceLogoutMessageDialog()
        ArticleReaderEventType.SEND_VERIFY_EMAIL_SUCCESS ->
            showMessageDialog("請至信箱收取驗證信，點擊驗證信連結完成帳號認證。", "驗證信箱")
        ArticleReaderEventType.SEND_VERIFY_EMAIL_FAIL ->
            showMessageDialog("發送失敗, 請稍後在試 \n${event.msg}")
    }
}
