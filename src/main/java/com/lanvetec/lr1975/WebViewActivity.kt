/*
 * Loads one page taken from the launching intent into an embedded WebView that runs scripts and
 * keeps DOM storage. The back key walks the view's own history before the activity closes.
 */
package com.lanvetec.lr1975

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebViewClient
import com.lanvetec.lr1975.databinding.ActivityWebViewBinding

/**
 * Shows the web page of the "URL" extra (the delete-account form) inside the app; back steps back
 * through the page's history before closing.
 */
class WebViewActivity : BaseActivity() {

    private var _viewBind: ActivityWebViewBinding? = null
    /**
     * Throws if read before onCreate sets the binding. Nothing in this class clears the binding
     * afterwards.
     */
    private val viewBind get() = _viewBind!!

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewBind = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(viewBind.root)

        viewBind.activityWebview.apply {
            // Forms need scripts and storage; links stay in this view.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
            // A missing extra loads nothing and leaves the view blank. It does not fail.
            intent.getStringExtra("URL")?.let { loadUrl(it) }
        }
    }

    override fun onBackPressed() {
        // The activity's own back handling, which closes it, runs only when the WebView has no
        // earlier page to return to.
        if (viewBind.activityWebview.canGoBack()) {
            viewBind.activityWebview.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
