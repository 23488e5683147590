// Stand-in for the Facebook SDK's core types used by the app's Facebook login (no Facebook service
// can be reached here): the access token carries the account named through
// StandinControl.setFacebookAccount, and the Graph /me request answers from it.
package com.facebook

import android.content.Intent
import android.os.Bundle
import org.json.JSONObject
import standins.Tokens
import standins.mainHandler
import standins.str

object FacebookSdk {
    /** Facebook's request codes start at 0xface (64206); the SDK reserves 100 of them. */
    @JvmStatic fun isFacebookRequestCode(requestCode: Int): Boolean = requestCode in 0xface until 0xface + 100

    /**
     * Does nothing here; the Facebook SDK stores this flag to turn automatic app event logging on
     * or off.
     */
    @JvmStatic fun setAutoLogAppEventsEnabled(flag: Boolean) {}
}

class AccessToken internal constructor(val token: String)

interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic fun create(): CallbackManager = CallbackManagerImpl()
    }
}

internal class CallbackManagerImpl : CallbackManager {
    val callbacks = HashMap<Int, (Int, Intent?) -> Unit>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        callbacks[requestCode]?.let { it(resultCode, data); true } ?: false
}

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

open class FacebookException(message: String?) : RuntimeException(message)

class GraphResponse internal constructor()

class GraphRequest private constructor(private val accessToken: AccessToken?, private val callback: GraphJSONObjectCallback?) {
    var parameters: Bundle = Bundle()

    /**
     * Answers on the main thread's next loop with the id and the asked "fields" (default name) of the
     * token's account; email only when the login was granted the email permission. A token that is
     * not the stand-in's gives a null object.
     */
    fun executeAsync() {
        val claims = Tokens.decode("standin-facebook", accessToken?.token)
        val me = claims?.let {
            val fields = parameters.getString("fields")?.split(',')?.map(String::trim) ?: listOf("name")
            JSONObject().put("id", it.getString("id")).apply { for (f in fields) if (f != "id") put(f, it.str(f)) }
        }
        // executeAsync returns nothing here, whereas the Facebook SDK returns the
        // GraphRequestAsyncTask it started. The response passed is always empty.
        mainHandler.post { callback?.onCompleted(me, GraphResponse()) }
    }

    fun interface GraphJSONObjectCallback {
        fun onCompleted(obj: JSONObject?, response: GraphResponse?)
    }

    companion object {
        @JvmStatic fun newMeRequest(accessToken: AccessToken?, callback: GraphJSONObjectCallback?) = GraphRequest(accessToken, callback)
    }
}
