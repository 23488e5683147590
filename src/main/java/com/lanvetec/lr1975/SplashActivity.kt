/*
 * Gates entry on a remote minimum app version, refreshes the user's permissions, then resolves any
 * incoming Branch link before opening another screen and finishing. Each onStart runs
 * checkVersion, which fetches Remote Config. A version below the minimum shows an update dialog
 * the user cannot dismiss; every other outcome, including a failed fetch, continues to
 * refreshUserPermission and then processDeepLink. As task root, processDeepLink stores the link's
 * payload and data in this activity's own intent extras and opens MainActivity; otherwise it
 * routes through parseDynamicLink and processPayload to a content, browser or subscription screen.
 * intentToMainPage reads those extras back, and setUtmSource passes the link's UTM values to
 * deepLinkBundle and EventLogManager along the way.
 */
package com.lanvetec.lr1975

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowInsets
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.lanvetec.lr1975.databinding.ActivitySplashBinding
import com.lanvetec.lr1975.databinding.ItemDialogActionMessageBinding
import com.lanvetec.lr1975.log.EventLogManager
import com.lanvetec.lr1975.main.MainActivity
import com.lanvetec.lr1975.main.deepLinkBundle
import com.lanvetec.lr1975.nav.NavActivity
import com.lanvetec.lr1975.purchase.SubscribePlanActivity
import com.lanvetec.lr1975.util.SharedPreferenceUtil
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.getUserPermission
import com.zalveren.kpssdk.core.isLoggedIn
import io.branch.referral.Branch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class SplashActivity : AppCompatActivity() {

    /**
     * The binding is held in a nullable field set in onCreate; viewBind throws
     * IllegalStateException if it is read before that.
     */
    private var _viewBind: ActivitySplashBinding? = null
    private val viewBind get() = checkNotNull(_viewBind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Window features must be requested before setContentView, so this call has to come first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        _viewBind = ActivitySplashBinding.inflate(this.layoutInflater)
        setContentView(viewBind.root)

        // API 30 and later hide the status bar through the insets controller; older versions fall
        // back to the deprecated fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    /**
     * Running the version check here rather than in onCreate makes it repeat each time the
     * activity returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        checkVersion()
    }

    private fun checkVersion(){
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // A fetch within one hour (3600 s) of the last one is served from cache instead of the
            // network.
            minimumFetchIntervalInSeconds = 3600
        }
        // The default comes from shared preferences, or 0 if nothing is stored. When the activated
        // config lacks the key, getLong returns this default, and 0 never blocks.
        remoteConfig.setDefaultsAsync(hashMapOf<String, Any>("android_min_app_version_code" to SharedPreferenceUtil(application,"com.lanvetec.lr1975").getLong(
            "android_min_app_version_code",0L)))

        remoteConfig.setConfigSettingsAsync(configSettings)
        // The success listener runs whether or not new values were activated. A failed fetch skips
        // the version comparison and lets the user through.
        remoteConfig.fetchAndActivate().addOnSuccessListener {
            try {
                val minAppVersionCode = remoteConfig.getLong("android_min_app_version_code")
                SharedPreferenceUtil(application,application.packageName).setLongSync("android_min_app_version_code",minAppVersionCode)

                // Example: with this build's code 48 and a remote minimum of 50, 48 < 50 shows the
                // update dialog. A minimum of 48 or lower proceeds.
                val appVersionCode = 48L
                if (appVersionCode < minAppVersionCode) {
                    showForceUpdateAppAlert()
                }else{
                    refreshUserPermission()
                }
            }catch (e:Exception){
                // An error while reading or storing the value is treated like a passing check.
                e.printStackTrace()
                refreshUserPermission()
            }
        }.addOnFailureListener {
            it.printStackTrace()
            refreshUserPermission()
        }
    }

    private fun refreshUserPermission(){
        // Logged-in users wait for the permission refresh before routing, and its results are
        // ignored. Routing runs on the main dispatcher in lifecycleScope, so it is dropped if the
        // activity is destroyed first.
        if (KPS.isLoggedIn()){
            KPS.getUserPermission{ _, _ ->
                lifecycleScope.launch(Dispatchers.Main) {
                    processDeepLink()
                }
            }
        }else{
            processDeepLink()
        }
    }

    /**
     * Kept so that a repeated call, both button handlers and onDestroy can all dismiss the current
     * dialog.
     */
    protected var forceUpdateDialog: AlertDialog? = null
    private fun showForceUpdateAppAlert() {
        // Dismisses any earlier dialog so that a repeated onStart does not stack two of them.
        forceUpdateDialog?.dismiss()

        val builder = AlertDialog.Builder(this)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.item_dialog_action_message, null)

        builder.setView(dialogView)

        val dialogViewBind = ItemDialogActionMessageBinding.bind(dialogView)

        dialogViewBind.itemDialogActionTitleTextView.text = getString(R.string.hint)
        dialogViewBind.itemDialogActionMessageTextView.text = getString(R.string.force_update_hint_text)

        // Cancel finishes the activity without continuing, so this path never reaches the main
        // page.
        dialogViewBind.itemDialogActionCancelTextView.setOnClickListener {
            forceUpdateDialog?.dismiss()
            finish()
        }

        dialogViewBind.itemDialogActionConfirmTextView.setOnClickListener {
            forceUpdateDialog?.dismiss()
            try {
                // Tries the store app's market URI first. If no activity handles it, the web store
                // page opens instead, and the activity finishes either way.
                startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=com.lanvetec.lr1975".toUri()))
            }catch (e: ActivityNotFoundException){
                startActivity(Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.lanvetec.lr1975".toUri()))
            }catch (e:Exception){
                e.printStackTrace()
            }
            finish()
        }

        // Back presses and outside taps cannot close it, which leaves only the two buttons.
        builder.setCancelable(false)

        // A transparent window background means only the inflated layout's own background is
        // drawn.
        forceUpdateDialog = builder.create().also { it.window?.setBackgroundDrawableResource(
            android.R.color.transparent
        ) }
        forceUpdateDialog?.show()
    }

    private fun processDeepLink() {

        // Being task root means this activity started its task, for example on a cold launch.
        // Otherwise it sits on top of an existing task and routes the link to a specific screen.
        if (isTaskRoot) {
            val intent = intent
            // The conditions short-circuit: with no intent or no link URI, the main page opens at
            // once. Otherwise launch starts the Branch lookup and returns a non-null Job, so the
            // comparison is false and the coroutine is left to navigate.
            if (
                intent == null
                || intent.data == null
                || lifecycleScope.launch(Dispatchers.IO) {
                    // The pause runs on the IO dispatcher, so the main thread is not held while
                    // waiting.
                    delay(1200)

                    Branch.sessionBuilder(this@SplashActivity).withCallback { _, _ ->

                        try {
                            val referringParams = Branch.getInstance().latestReferringParams

                            val payload = referringParams?.optString("payload")
                            val data = referringParams?.optString("data")

                            val utmBundle = Bundle()
                            // Only the first present key among ~campaign, ~channel and ~feature is
                            // recorded. For example, params holding both ~campaign and ~channel
                            // give a bundle with just campaign.
                            if (referringParams.has("~campaign")) {
                                utmBundle.putString(
                                    "campaign",
                                    referringParams.optString("~campaign", "")
                                )
                            } else if (referringParams.has("~channel")) {
                                utmBundle.putString(
                                    "source",
                                    referringParams.optString("~channel", "")
                                )
                            } else if (referringParams.has("~feature")) {
                                utmBundle.putString(
                                    "medium",
                                    referringParams.optString("~feature", "")
                                )
                            }
                            setUtmSource(utmBundle)

                            // Payload and data go onto this activity's own intent so that
                            // intentToMainPage forwards them to MainActivity.
                            if (payload != null) {
                                val bundle = Bundle()
                                bundle.putString("payload", payload)
                                bundle.putString("data", data)
                                this@SplashActivity.intent.putExtras(bundle)
                            }
                            intentToMainPage()
                        } catch (e: Exception) {
                            // Any failure here still opens the main page, so a failed lookup does
                            // not leave the user on the splash.
                            e.printStackTrace()
                            intentToMainPage()
                        }
                    }.withData(this@SplashActivity.intent?.data).init()
                } == null
            ) {
                intentToMainPage()
            }

        } else {
            // Without a link URI the main page opens at once. With one, the launched Job is never
            // null, so navigation is left to the coroutine.
            if (
                intent.data == null
                || lifecycleScope.launch(Dispatchers.IO) {
                    delay(1200)
                    Branch.sessionBuilder(this@SplashActivity).withCallback { _, _ ->
                        try {
                            // The params are read synchronously, then handed to parseDynamicLink,
                            // which may open a specific screen instead of the main page.
                            val referringParams =
                                Branch.getInstance().getLatestReferringParamsSync()

                            val utmBundle = Bundle()
                            if (referringParams.has("~campaign")) {
                                utmBundle.putString(
                                    "campaign",
                                    referringParams.optString("~campaign", "")
                                )
                            } else if (referringParams.has("~channel")) {
                                utmBundle.putString(
                                    "source",
                                    referringParams.optString("~channel", "")
                                )
                            } else if (referringParams.has("~feature")) {
                                utmBundle.putString(
                                    "medium",
                                    referringParams.optString("~feature", "")
                                )
                            }
                            setUtmSource(utmBundle)

                            parseDynamicLink(referringParams)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            intentToMainPage()
                        }
                    }.withData(this@SplashActivity.intent?.data).init()
                } == null
            ) {
                intentToMainPage()
            }
        }

    }

    @Throws(JSONException::class)
    private fun parseDynamicLink(params: JSONObject) {
        // Passes the link's payload and data on, tagging the source as deeplink, which only the
        // purchase branch uses.
        val deepLinkString = params.optString("payload", "")
        val deepLinkData = params.optString("data", "")
        processPayload(deepLinkString, deepLinkData, "deeplink")
    }

    private fun processPayload(deepLinkString: String?, deepLinkData: String?,source:String) {
        // Known payload types open their screen directly and return; any other value falls through
        // to the main page.
        when(deepLinkString){
            "article","audio","track"->{
                if (deepLinkData != null){
                    // All three content types open NavActivity with the data as content_id.
                    val intent = Intent(this, NavActivity::class.java).apply {
                        this.putExtra("content_id",deepLinkData)
                    }
                    startActivity(intent)
                    finish()
                }else{
                    intentToMainPage()
                }
                return
            }
            "URL"->{
                if (deepLinkData != null){
                    // The data is opened as a URI in whichever app handles VIEW, with a
                    // bottom-entry transition, and the splash finishes.
                    val intent = Intent(Intent.ACTION_VIEW, deepLinkData.toUri())
                    startActivity(intent)
                    overridePendingTransition(R.anim.enter_from_bottom,
                        R.anim.activity_no_animation)
                    finish()
                }else{
                    intentToMainPage()
                }
                return
            }
            "purchase"->{
                // A purchase payload ignores the data and opens the subscription screen, passing
                // along where the request came from.
                val intent = Intent(this@SplashActivity, SubscribePlanActivity::class.java).apply {
                    this.putExtras(Bundle().apply {
                        putString("source",source)
                    })
                }
                startActivity(intent)
                overridePendingTransition(R.anim.enter_from_bottom,
                    R.anim.activity_no_animation)

                finish()

                return
            }
        }
        // Unmatched payloads are attached to this activity's intent so that intentToMainPage
        // forwards them.
        if (deepLinkString != null){
            val bundle = Bundle()
            bundle.putString("payload", deepLinkString)
            bundle.putString("data", deepLinkData)
            intent.putExtras(bundle)
        }
        intentToMainPage()
    }

    @Throws(JSONException::class)
    private fun setUtmSource(bundle:Bundle){
        // The link's attribution, which the sign-up and login events carry.
        deepLinkBundle = bundle
        // Only non-null string values are copied, and EventLogManager is called only when at least
        // one remains. A link with none of the three keys sets deepLinkBundle to an empty bundle
        // and logs nothing.
        val utmData = hashMapOf<String,String>()
        bundle.keySet().forEach { key ->
            bundle.getString(key)?.let {
                utmData[key] = it
            }
        }
        if (utmData.isNotEmpty()) EventLogManager.getInstance(application).setUtmData(utmData)
    }

    override fun onDestroy() {
        // Dismissing first keeps the dialog's window from outliving the activity.
        forceUpdateDialog?.dismiss()
        super.onDestroy()
    }

    private fun intentToMainPage(){
        val intent = Intent(this,MainActivity::class.java)
        val bundle = Bundle()
        // All incoming extras are copied, including any set by the Branch paths above. A payload
        // key then adds source set to apn, overwriting any copied source, plus payloadType; a data
        // key adds payloadData.
        getIntent().extras?.let {
            bundle.putAll(it)
            if (it.keySet().contains("payload")) {
                bundle.putString("source","apn")
                bundle.putString("payloadType", it.getString("payload"))
            }
            if (it.keySet().contains("data")) {
                bundle.putString("payloadData", it.getString("data"))
            }
            intent.putExtras(bundle)
        }
        // The original link URI is forwarded as well, and the splash finishes so that Back does
        // not return to it.
        intent.data = getIntent().data
        startActivity(intent)
        finish()
    }

}
