/*
 * Shows a notification for each incoming Firebase message and picks the Intent that a tap opens.
 * handleIntent saves the raw delivery extras in originalBundle, so processPayload can copy them
 * into that Intent. Title, body and image come from the notification part when it exists, and from
 * the data map otherwise. payload and data always come from the data map.
 */
package com.lanvetec.lr1975

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lanvetec.lr1975.main.MainActivity
import com.lanvetec.lr1975.nav.NavActivity
import com.lanvetec.lr1975.purchase.SubscribePlanActivity
import com.lanvetec.lr1975.util.NotificationUtil

class KpsFcmService : FirebaseMessagingService() {

    var originalBundle: Bundle? = null

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    /**
     * Must come before super, because the base class calls onMessageReceived from inside this call
     * and processPayload reads originalBundle.
     */
    override fun handleIntent(intent: Intent?) {
        originalBundle = if (intent != null) intent.extras else null
        super.handleIntent(intent)
    }

    override fun onMessageReceived(message: RemoteMessage) {

        super.onMessageReceived(message)
        val notificationUtil = NotificationUtil(applicationContext)
        val notification = message.notification
        if(notification != null){
            val data = message.data

            notificationUtil.postFCMNotification(
                notification.title ?: "",
                notification.body ?: "",
                notification.imageUrl?.toString(),
                processPayload(data["payload"] ?: "", data["data"])
            )
        }
        else{
            val data = message.data;
            notificationUtil.postFCMNotification(
                data["title"] ?: "",
                data["body"] ?: "",
                data["image"],
                processPayload(data["payload"] ?: "", data["data"] ?: "")
            )
        }
    }

    private fun createIntent(payloadType: String?, payloadData: String?): Intent {
        //get payload type and data add to intent then send to SplashScreen
        val intent = Intent(this, SplashActivity::class.java).also {
            val bundle = Bundle()
            bundle.putString("source", "apn")
            if (payloadType?.isNotEmpty() == true) bundle.putString("payloadType", payloadType)
            if (payloadData?.isNotEmpty() == true) bundle.putString("payloadData", payloadData)
            originalBundle?.let { bundle.putAll(it) }
            it.putExtras(bundle)
        }
        return intent
    }

    /**
     * The MainActivity fallback covers an unknown or empty payload, and a content or URL payload
     * whose data is null. For example, payload "article" with no data opens MainActivity with
     * payloadType "article".
     */
    private fun processPayload(payload: String?, data: String?): Intent {
        payload?.let {
            when(payload) {
                "purchase" -> {
                    val intent = Intent(this, SubscribePlanActivity::class.java)
                    val bundle = Bundle()
                    // originalBundle is added after "source", so a key of the same name from the
                    // message overrides it.
                    bundle.putString("source", "apn")
                    originalBundle?.let { bundle.putAll(it) }
                    intent.putExtras(bundle)
                    return intent
                }
                "article", "audio", "track" -> {
                    data?.let {
                        val intent = Intent(this, NavActivity::class.java)
                        intent.putExtra("content_id", it)
                        return intent
                    }
                }

                "URL" -> {
                    data?.let {
                        return Intent(Intent.ACTION_VIEW).also {
                            // The data string is opened as a URI by whatever app handles
                            // ACTION_VIEW for it.
                            it.data = Uri.parse(data)
                        }
                    }
                }

                else -> {}
            }
        }
        return Intent(this, MainActivity::class.java). also {
            val bundle = Bundle()
            bundle.putString("source", "apn")
            if(payload?.isNotEmpty() == true) bundle.putString("payloadType", payload)
            if(data?.isNotEmpty() == true) bundle.putString("payloadData", data)
            originalBundle?.let { bundle.putAll(it) }
            it.putExtras(bundle)
        }
    }
}
