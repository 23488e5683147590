/*
 * Runs the app's main screen: a bottom navigation bar that swaps fragments into one frame, a
 * mini-player bar driven by KPS audio callbacks, and routing of notification or link payloads to
 * other activities. Every page change replaces the content of activityMainFrameLayout with
 * commitNow and records the shown fragment in currentFragment, which onBackPressed reads to decide
 * whether back returns to the home fragment or falls through to the default. Intent payloads are
 * read in onCreate on a fresh start and again in onNewIntent. MainViewModel handles user ID, FCM
 * token and topic setup, while BillingViewModel checks purchases only after its connection
 * LiveData reports true.
 */
package com.lanvetec.lr1975.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.navigation.NavigationBarView
import com.lanvetec.lr1975.AppConstant
import com.lanvetec.lr1975.BaseActivity
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.TocDescDetailBottomSheetFragment
import com.lanvetec.lr1975.account.AccountFragment
import com.lanvetec.lr1975.account.AccountSectionActivity
import com.lanvetec.lr1975.account.AccountSectionType
import com.lanvetec.lr1975.audio.AudioPlayerActivity
import com.lanvetec.lr1975.billing.BillingResultEntity
import com.lanvetec.lr1975.billing.BillingViewModel
import com.lanvetec.lr1975.billing.BillingViewModelFactory
import com.lanvetec.lr1975.contentcategory.ContentCategoryFragment
import com.lanvetec.lr1975.databinding.ActivityMainBinding
import com.lanvetec.lr1975.databinding.ItemDialogActionMessageBinding
import com.lanvetec.lr1975.detailcontentlist.DetailContentListFragment
import com.lanvetec.lr1975.login.AuthActivity
import com.lanvetec.lr1975.nav.NavActivity
import com.lanvetec.lr1975.purchase.SubscribePlanActivity
import com.lanvetec.lr1975.search.SearchFragment
import com.lanvetec.lr1975.toc.TocFragment
import com.lanvetec.lr1975.webcontentlist.WebContentListFragment
import com.lanvetec.lr1975.webcontentlist.webcontent.WebContentActivity
import com.zalveren.kpssdk.audio.AudioPlayingInfo
import com.zalveren.kpssdk.audio.AudioPlayingState
import com.zalveren.kpssdk.audio.PlaybackState
import com.zalveren.kpssdk.audio.api.KPSAudioPlayingListener
import com.zalveren.kpssdk.audio.api.mediaPlayerPlayPause
import com.zalveren.kpssdk.audio.api.mediaReset
import com.zalveren.kpssdk.audio.api.setAudioPlayInfoListener
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.isLoggedIn
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Top-level property, so one value is shared by every instance in the process rather than held per
 * activity.
 */
var deepLinkBundle: Bundle? = null

class MainActivity : BaseActivity() {

    /**
     * Nullable backing field: viewBind throws if read while this is null, so the KPS callbacks use
     * _viewBind?. and do nothing in that case instead of throwing.
     */
    private var _viewBind: ActivityMainBinding? = null
    private val viewBind get() = _viewBind!!

    /**
     * Created once when the activity object is built and reused each time the home or account tab
     * is chosen, so switching tabs reattaches the same instances instead of creating new ones.
     */
    private val homeFragment = ContentCategoryFragment.newInstance()
    private val accountFragment = AccountFragment.newInstance()
    private val webContentListFragment = WebContentListFragment()
    /**
     * Holds the TocFragment shown by switchToIntroPage; each return-to-home method sets it back to
     * null.
     */
    var tocFragment: TocFragment? = null

    /**
     * Set on the first switchPage call, which is posted in onCreate; onBackPressed reads it and
     * would throw UninitializedPropertyAccessException if back were pressed before that first
     * switch.
     */
    private lateinit var currentFragment: Fragment
    /**
     * Kept so a new dialog can dismiss an earlier one and so the dialog's own buttons can close
     * it.
     */
    private var requestNotificationPermissionDialog: AlertDialog? = null

    // kotlin way 的屬性委託，可傳入參數
    private val billingViewModel: BillingViewModel by viewModels {
        BillingViewModelFactory(
            this@MainActivity,
            application
        )
    }

    /**
     * Created lazily on first access, which happens in onCreate through setAudioPlayEventCallBack.
     */
    private val mainViewModel: MainViewModel by viewModels { MainViewModelFactory(this@MainActivity, application) }

    /**
     * homeTab and contentTab both show the same homeFragment instance; returning true tells the
     * bar to mark the tapped item as selected.
     */
    private val bottomNavigationListener = NavigationBarView.OnItemSelectedListener { item ->
        when (item.itemId) {
            R.id.homeTab -> {
                switchPage(homeFragment)
            }

            R.id.contentTab -> {
                switchPage(homeFragment)
            }

            R.id.accountTab -> {
                switchPage(accountFragment)
            }
        }
        true
    }

    /**
     * ID of the entity most recently reported by onAudioPlayingInfoChanged; it is not cleared when
     * the bar hides, and the bar's click handler uses it to open the player.
     */
    var playingId: String? = null

    /**
     * Used by the tab listener, so there are no animations; commitNow attaches the fragment before
     * returning and cannot be combined with a back stack, which is why back navigation is handled
     * by hand in onBackPressed.
     */
    private fun switchPage(fragment: Fragment) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.replace(R.id.activityMainFrameLayout, fragment)
        beginTransaction.commitNow()
        currentFragment = fragment
    }

    /**
     * Reverse animations (enter from left) mark a backwards move; returns the frame to
     * homeFragment and drops tocFragment. onBackPressed calls this for the search, toc and
     * detail-list pages.
     */
    fun backContentListPageFromToc() {
        val beginTransaction = supportFragmentManager.beginTransaction()

        beginTransaction.setCustomAnimations(
            R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left
        )
        // currentFragment is assigned before replace so the same reference is both recorded and
        // shown.
        currentFragment = homeFragment
        beginTransaction.replace(R.id.activityMainFrameLayout, currentFragment)
        beginTransaction.commitNow()
        tocFragment = null
    }

    /**
     * Performs the same return to homeFragment with backward animations and clears tocFragment.
     */
    fun backWebContentListFromSearchPage() {
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.setCustomAnimations(
            R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left
        )
        currentFragment = homeFragment
        beginTransaction.replace(R.id.activityMainFrameLayout, currentFragment)
        beginTransaction.commitNow()
        tocFragment = null
    }

    /**
     * Also returns to homeFragment with backward animations and clears tocFragment; the bottom
     * bar's selected item is not changed here.
     */
    fun switchToHomePage() {
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.setCustomAnimations(
            R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left
        )
        currentFragment = homeFragment
        beginTransaction.replace(R.id.activityMainFrameLayout, currentFragment)
        beginTransaction.commitNow()
        tocFragment = null
    }

    /**
     * A new TocFragment is built for id on every call and stored in tocFragment before the
     * transaction, so other code can reach the shown intro page; forward animations enter from the
     * right.
     */
    fun switchToIntroPage(id: String) {
        tocFragment = TocFragment.newInstance(id)
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.setCustomAnimations(
            R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right
        )
        // tocFragment was just assigned above, so the !! cannot fail here.
        beginTransaction.replace(R.id.activityMainFrameLayout, tocFragment!!)
        beginTransaction.commitNow()
        currentFragment = tocFragment!!
    }

    /**
     * A new SearchFragment is created on each call, so every visit starts from a fresh instance.
     */
    fun switchSearchPage() {
        val searchFragment = SearchFragment.newInstance()
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.setCustomAnimations(
            R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right
        )
        beginTransaction.replace(R.id.activityMainFrameLayout, searchFragment)
        beginTransaction.commitNow()
        currentFragment = searchFragment
    }

    /**
     * The three strings are passed straight into the fragment's newInstance; a new detail list is
     * built per call.
     */
    fun switchDetailContentListPage(tabId: String, categoryId: String, source: String) {
        val detailContentListFragment = DetailContentListFragment.newInstance(tabId, categoryId, source)
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.setCustomAnimations(
            R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right
        )
        beginTransaction.replace(R.id.activityMainFrameLayout, detailContentListFragment)
        beginTransaction.commitNow()
        currentFragment = detailContentListFragment
    }

    /**
     * Shown as a bottom sheet over the current page rather than replacing it, so currentFragment
     * and back handling are unchanged; the text is set as a property after construction rather
     * than passed to newInstance.
     */
    fun openDescDetailPage(contentId: String, contentText: String) {
        val tocDescDetailBottomSheetFragment = TocDescDetailBottomSheetFragment.newInstance(contentId)
        tocDescDetailBottomSheetFragment.content = contentText
        tocDescDetailBottomSheetFragment.show(supportFragmentManager, tocDescDetailBottomSheetFragment.tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws edge to edge; the two inset listeners below then add the padding the system bars
        // need.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        _viewBind = ActivityMainBinding.inflate(layoutInflater)
        setContentView(viewBind.root)
        ViewCompat.setOnApplyWindowInsetsListener(viewBind.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The root is padded for the status bar and sides but gets zero bottom padding,
            // because the bottom navigation view pads itself for the navigation bar in the next
            // listener.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(viewBind.activityMainBottomNavigationView) { v, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navigationBars.bottom)
            insets
        }
        // Clearing first ensures the bar holds only the items from menu_home_tab, even if the
        // layout declared a menu too.
        viewBind.activityMainBottomNavigationView.menu.clear()
        viewBind.activityMainBottomNavigationView.inflateMenu(R.menu.menu_home_tab)

        // Posted so the listener is attached and the first selection happens after layout;
        // setSelectedItemId fires the listener, which shows homeFragment and sets currentFragment
        // for the first time.
        viewBind.activityMainBottomNavigationView.post {
            viewBind.activityMainBottomNavigationView.setOnItemSelectedListener(bottomNavigationListener)
            viewBind.activityMainBottomNavigationView.setSelectedItemId(R.id.homeTab)
        }

        // The view model's audio callback is set up before this activity registers its own KPS
        // listener.
        mainViewModel.setAudioPlayEventCallBack()
        KPS.setAudioPlayInfoListener(this, object : KPSAudioPlayingListener {
            override fun onAudioPlayingInfoChanged(audioPlayingInfo: AudioPlayingInfo?) {
                // the bar is hidden when there is no info or the track has no parent node
                audioPlayingInfo?.let { info ->
                    playingId = info.kpsAudioContentEntity.id
                    _viewBind?.activityMainPlayingNavLayout?.visibility = View.VISIBLE
                    // Title comes from the first entry of the entity's name list.
                    _viewBind?.activityMainPlayingTitleTextView?.text = info.kpsAudioContentEntity.name[0].name
                    // With no parent node the album text keeps whatever it last showed, and the
                    // bar stays visible.
                    info.kpsAudioContentEntity.parentNode?.let { parentNode ->
                        _viewBind?.activityMainPlayingAlbumNameTextView?.text = parentNode.name[0].name
                    }
                } ?: run {
                    // A null info hides the bar but leaves playingId unchanged.
                    _viewBind?.activityMainPlayingNavLayout?.visibility = View.GONE
                }
            }

            override fun onAudioPlayerStateChanged(audioPlayingState: AudioPlayingState?) {
                if (audioPlayingState != null) {
                    when (audioPlayingState.playbackState) {
                        PlaybackState.PLAYING -> {
                            _viewBind?.activityMainPlayingPlayPauseImageView?.setImageResource(R.drawable.ic_pause_10)
                        }

                        // IDEL is the enum's own spelling; both it and PAUSE show the play icon.
                        PlaybackState.PAUSE, PlaybackState.IDEL -> {
                            _viewBind?.activityMainPlayingPlayPauseImageView?.setImageResource(R.drawable.ic_play_10)
                        }

                        // EMPTY hides the bar; the progress update below still runs for this
                        // state.
                        PlaybackState.EMPTY -> _viewBind?.activityMainPlayingNavLayout?.visibility = View.GONE

                        else -> {}
                    }
                    // Position is converted to Float before dividing so integer division does not
                    // truncate to zero; for example 45000 of 180000 gives 0.25 × 100 = 25.
                    _viewBind?.activityMainPlayingProgressBar?.progress =
                        (audioPlayingState.currentPosition.toFloat() / audioPlayingState.totalDuration * 100).toInt()
                }
            }

            override fun isKPSAudioServiceConnected(isConnected: Boolean) {}

            override fun onAudioPlayList(audioPlayingList: MutableList<KPSAudioContentEntity>?) {
            }
        })

        // Close and play/pause only call the KPS player; the icons and bar visibility change only
        // through the listener callbacks above.
        viewBind.activityMainPlayingCloseImageView.setOnClickListener {
            KPS.mediaReset()
        }

        viewBind.activityMainPlayingPlayPauseImageView.setOnClickListener {
            KPS.mediaPlayerPlayPause()
        }

        // Does nothing until a track has been reported; the player is opened for that ID without
        // restoring last progress or auto-starting, tagged with source "toc".
        viewBind.activityMainPlayingNavLayout.setOnClickListener {
            playingId?.let { contentId ->
                val audioPlayerIntent = Intent(this@MainActivity, AudioPlayerActivity::class.java)
                audioPlayerIntent.putExtra("AUDIO_CONTEND_ID", contentId)
                audioPlayerIntent.putExtra("IS_ENABLE_RESTORE_LAST_PROGRESS", false)
                audioPlayerIntent.putExtra("AUDIO_CLICK_START_LISTEN", false)
                audioPlayerIntent.putExtra("source", "toc")
                startActivity(audioPlayerIntent)
                overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
            }
        }

        // These two run on every creation, including recreation after a configuration change.
        mainViewModel.setUserID()
        checkUserPermission()
        // Intent processing, FCM binding and topic subscription run only on a fresh start, so
        // recreating the activity does not replay the payload or repeat these calls.
        if (savedInstanceState == null) {
            checkIntentBundleData()
            mainViewModel.bindFcmToken()
            mainViewModel.subscribeTopic()
        }
    }

    /**
     * Missing extras mean nothing happens; a missing source becomes an empty string, and a missing
     * payloadType becomes an empty string that matches no case in processNagPayload.
     */
    private fun checkIntentBundleData() {
        intent.extras?.let { bundle ->
            val source = bundle.getString("source", "")
            if (source == "apn") {
                val payloadType = bundle.getString("payloadType", "")
                val payloadData = bundle.getString("payloadData")
                processNagPayload(payloadType, payloadData, source)
            } else {
                val payloadType = bundle.getString("payloadType", "")
                val payloadData = bundle.getString("payloadData")
                processNagPayload(payloadType, payloadData, source)
            }
            intent.putExtras(Bundle())
        }
    }

    /**
     * Selecting contentTab fires the bottom bar listener, which shows homeFragment.
     */
    fun switchToContentPage() {
        viewBind.activityMainBottomNavigationView.setSelectedItemId(R.id.contentTab)
    }

    /**
     * Binds the billing client to this lifecycle and re-runs the purchase check on every true
     * connection emission, so a reconnect queries purchases again.
     */
    private fun setupBilling() {
        billingViewModel.bindBillingClient(lifecycle)
        val billingClientConnectLiveData = billingViewModel.isBillingClientConnectLiveData
        billingClientConnectLiveData.observe(this) { isConnect ->
            if (isConnect) {
                checkGooglePurchaseList()
            }
        }
    }

    private fun checkGooglePurchaseList() {
        // Runs the blocking purchase query on the IO dispatcher; an error result is ignored.
        lifecycleScope.launch(Dispatchers.IO) {
            when (val purchaseListEntity = billingViewModel.queryActivePurchaseSync()) {
                is BillingResultEntity.ResultError -> {
                    // do not thing
                }

                is BillingResultEntity.ResultSuccess -> {
                    if (!purchaseListEntity.data.isNullOrEmpty()) {
                        val notBindList = purchaseListEntity.data.filter {
                            if (it.isAcknowledged && (!it.accountIdentifiers?.obfuscatedAccountId.isNullOrEmpty() ||
                                !it.developerPayload.isNullOrEmpty())
                            ) {
                                return@filter false
                            }
                            return@filter true
                        }

                        if (notBindList.isNotEmpty()) {
                            // 已登入則強制登出
                            if (KPS.isLoggedIn()) {
                                appViewModel.forceLogout()
                            }
                            // The dialog must be shown on the main thread; only the first unbound
                            // purchase and its first product ID are passed on.
                            withContext(Dispatchers.Main) {
                                val productId = notBindList[0].products[0]
                                val purchaseToken = notBindList[0].purchaseToken
                                showGoogleCouponPurchaseBindHintDialog(productId, purchaseToken)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On confirm, opens AuthActivity with the product ID and purchase token so the login flow can
     * bind that purchase; the result returns under AppConstant.LOGIN_REQ_CODE.
     */
    fun showGoogleCouponPurchaseBindHintDialog(productId: String, purchaseToken: String) {
        showMessageDialog(
            "目前有未綁定訂閱，請登入進行用戶綁定", resources.getString(R.string.hint)
        ) { dialog ->
            val authIntent = Intent(this@MainActivity, AuthActivity::class.java)
            authIntent.putExtra("LOGIN_SOURCE", "google coupon")
            authIntent.putExtra("ARG_COUPON_ORDER_PRODUCT_ID", productId)
            authIntent.putExtra("ARG_COUPON_ORDER_PURCHASE_TOKEN", purchaseToken)
            startActivityForResult(authIntent, AppConstant.LOGIN_REQ_CODE)
            overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Routes a payload by type; unknown or empty types do nothing. article, toc and track all open
     * NavActivity with the ID under content_id.
     */
    private fun processNagPayload(payloadType: String, payloadData: String?, source: String) {
        when (payloadType) {
            "coupon" -> {
                // A coupon is redeemed only when the code is non-null and non-empty.
                if (payloadData != null && payloadData.length > 0) {
                    openKSSCouponRedeemPage(payloadData)
                }
            }

            "article" -> {
                payloadData?.let { contentId ->
                    val intent = Intent(this, NavActivity::class.java)
                    intent.putExtra("content_id", contentId)
                    startActivity(intent)
                }
            }

            "profile" -> {
                // Posted so that, when called from onCreate, it runs after the homeTab selection
                // posted earlier there; the account tab therefore wins over the default home tab.
                viewBind.activityMainBottomNavigationView.post {
                    viewBind.activityMainBottomNavigationView.setSelectedItemId(R.id.accountTab)
                }
            }

            "URL" -> {
                payloadData?.let { url -> intentToWebBrowser(url) }
            }

            "toc" -> {
                //intro page
                payloadData?.let { contentId ->
                    val intent = Intent(this, NavActivity::class.java)
                    intent.putExtra("content_id", contentId)
                    startActivity(intent)
                }
            }

            "track" -> {
                payloadData?.let { trackId ->
                    val intent = Intent(this, NavActivity::class.java)
                    intent.putExtra("content_id", trackId)
                    startActivity(intent)
                }
            }

            "purchase" -> {
                // 開購頁面
                openPurchasePage(source)
            }
        }
    }

    /**
     * If no app can handle the URL, startActivity throws ActivityNotFoundException, which is
     * printed and swallowed here.
     */
    private fun intentToWebBrowser(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The coupon code travels as ACCOUNT_SECTION_DATA alongside the REDEEM_COUPON section type.
     */
    private fun openKSSCouponRedeemPage(couponCode: String) {
        val intent = Intent(this@MainActivity, AccountSectionActivity::class.java)
        intent.putExtra("ACCOUNT_SECTION_TYPE", AccountSectionType.REDEEM_COUPON)
        intent.putExtra("ACCOUNT_SECTION_DATA", couponCode)
        intent.putExtra("source", "home")
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Opens the URL in a Custom Tab with the primary toolbar colour and bottom slide animations;
     * any exception is printed and swallowed.
     */
    private fun launchURLWithCustomTab(url: String) {
        try {
            val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.color_primary))
            builder.setStartAnimations(this, R.anim.enter_from_bottom, R.anim.activity_no_animation)
            builder.setExitAnimations(this, R.anim.activity_no_animation, R.anim.exit_to_bottom)
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(this, Uri.parse(url))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The incoming source is forwarded, and the result comes back under
     * AppConstant.SUBSCRIBE_PLAN_REQ_CODE.
     */
    private fun openPurchasePage(source: String) {
        val intent = Intent(this, SubscribePlanActivity::class.java)
        intent.putExtra("source", source)
        startActivityForResult(intent, AppConstant.SUBSCRIBE_PLAN_REQ_CODE)
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
    }

    fun openArticleViewPage(contentId: String) {
        // Launched on the main dispatcher so callers on other threads can use it; the coroutine is
        // tied to lifecycleScope and is dropped if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            val intent = Intent(this@MainActivity, WebContentActivity::class.java)
            intent.putExtra("ARG_CONTENT_ID", contentId)
            startActivity(intent)
            overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
        }
    }

    private fun openAudioTrackPlayerPage(contentId: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            val intent = Intent(this@MainActivity, AudioPlayerActivity::class.java)
            intent.putExtra("AUDIO_CONTEND_ID", contentId)
            startActivity(intent)
            overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
        }
    }

    /**
     * Runs after onNewIntent as well as after onCreate, so an ID delivered by either path opens
     * the player.
     */
    override fun onResume() {
        super.onResume()
        intent?.let {
            if (it.hasExtra("KPS_AUDIO_CONTENT_ID")) {
                val contentId = intent.getStringExtra("KPS_AUDIO_CONTENT_ID")
                val audioPlayerIntent = Intent(this, AudioPlayerActivity::class.java)
                audioPlayerIntent.putExtra("AUDIO_CONTEND_ID", contentId)
                startActivity(audioPlayerIntent)
                overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
                // Removing the extra means returning to this activity later does not open the
                // player again.
                it.removeExtra("KPS_AUDIO_CONTENT_ID")
            }
        }
    }

    /**
     * The search, toc and detail-list pages go back to homeFragment; on any other page the default
     * back handling runs.
     */
    override fun onBackPressed() {
        when (currentFragment) {
            is SearchFragment -> {
                backContentListPageFromToc()
            }

            is TocFragment -> {
                backContentListPageFromToc()
            }

            is DetailContentListFragment -> {
                backContentListPageFromToc()
            }

            else -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * Reached only through checkUserPermission, which calls it only on API 33+ while the
     * permission is missing. The custom dialog is shown when the system would show no rationale
     * and the view model allows it; otherwise the system permission prompt is launched.
     */
    private fun launchRequestNotificationPermission() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) && mainViewModel.isEnableShowCustomPostNotificationAlertDialog()
        ) {
            showRequestNotificationPermissionAlertDialog()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Registered in a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires; the grant result is ignored.
     */
    private val requestNotificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { enable ->

        }

    private fun checkUserPermission() {
        if (!isNotificationEnable()) {
            launchRequestNotificationPermission()
        }
    }

    /**
     * Below API 33 notifications need no runtime permission, so they count as enabled.
     */
    private fun isNotificationEnable(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
            this, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun showRequestNotificationPermissionAlertDialog() {
        // Any earlier dialog is dismissed first so only one is on screen.
        requestNotificationPermissionDialog?.dismiss()

        val alertDialogBuilder = AlertDialog.Builder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.item_dialog_action_message, null)
        alertDialogBuilder.setView(view)
        val dialogView = ItemDialogActionMessageBinding.bind(view)
        dialogView.itemDialogActionTitleTextView.text = "開啟通知設定"
        dialogView.itemDialogActionMessageTextView.text = "現在就開啟通知，不要錯過任何最新消息！"
        dialogView.itemDialogActionCancelTextView.text = "之後再說"
        dialogView.itemDialogActionConfirmTextView.text = "前往設定"

        dialogView.itemDialogActionCancelTextView.setOnClickListener {
            requestNotificationPermissionDialog?.dismiss()
        }

        dialogView.itemDialogActionConfirmTextView.setOnClickListener {
            // Settings open only on API 33+; below that the confirm button just closes the dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                openAppSystemSettings()
            }
            requestNotificationPermissionDialog?.dismiss()
        }

        // Not cancelable, so the user must pick one of the two buttons.
        alertDialogBuilder.setCancelable(false)
        requestNotificationPermissionDialog = alertDialogBuilder.create()
        // A transparent window background lets the inflated layout's own background show.
        requestNotificationPermissionDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        requestNotificationPermissionDialog?.show()
    }

    /**
     * Opens the system app-details screen for this package; if the launch fails, the exception is
     * printed and ignored.
     */
    fun Context.openAppSystemSettings() {
        try {
            startActivity(Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", packageName, null)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes the new intent the one later code reads, including onResume's audio-ID
        // check.
        setIntent(intent)
        checkIntentBundleData()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Does nothing unless logged in; the account tab is selected first, so it is showing when the
     * subscription section is closed.
     */
    fun intentToMemberSubscription() {
        if (mainViewModel.isLogin()) {
            viewBind.activityMainBottomNavigationView.setSelectedItemId(R.id.accountTab)
            // start subscription page
            val intent = Intent(this@MainActivity, AccountSectionActivity::class.java)
            intent.putExtra("ACCOUNT_SECTION_TYPE", AccountSectionType.MEMBER_SUBSCRIPTION)
            intent.putExtra("source", "home")
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After an OK result for request code 1002, the account tab is selected and
        // intentToMemberSubscription opens the subscription section if the user is logged in.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            viewBind.activityMainBottomNavigationView.setSelectedItemId(R.id.accountTab)
            intentToMemberSubscription()
        }
    }

}
