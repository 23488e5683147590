/*
 * Holds the app's shared bundle keys, source tags, remote-config key, activity request codes and
 * feature switches. Every member is a const val, so its value is inlined where it is used, and a
 * change takes effect only after a rebuild.
 */
package com.lanvetec.lr1975

object AppConstant {

    // bundle key
    const val BUNDLE_KEY_CONTENT_ID = "content_id"
    const val BUNDLE_KEY_SOURCE = "source"
    const val BUNDLE_KEY_PREV_TITLE = "prev_title"

    // source type
    const val SOURCE_TYPE_ACCOUNT = "account"
    const val SOURCE_TYPE_ARTICLE = "article"
    const val SOURCE_TYPE_AUDIO = "audio"
    const val SOURCE_TYPE_SUBSCRIBE = "subscribe"
    const val SOURCE_TYPE_MEMBER = "membership"
    const val SOURCE_TYPE_APN = "apn"
    const val SOURCE_TYPE_SUBSCRIBE_HISTORY = "subscribe history"

    //for remote config
    const val MIN_SUPPORT_VERSION_KEY = "android_min_app_version_code"

    // for request code
    const val SUBSCRIBE_PLAN_REQ_CODE = 1001
    /**
     * Request codes run from 1001 to 1005 and must stay distinct, since an activity result is
     * matched back to its request by this number.
     */
    const val BIND_GOOGLE_ORDER_REQ_CODE = 1002

    const val LOGIN_REQ_CODE = 1003
    const val GOOGLE_SIGN_IN_REQ_CODE = 1004
    const val REDEEM_COUPON_REQ_CODE = 1005

    // switch
    const val SUPPORT_EMAIL_LOGIN = true
    const val SUPPORT_GOOGLE_COUPON = false
    const val SUPPORT_KPS_COUPON = true
    const val SUPPORT_REMOTE_CONFIG_VERSION_CONTROL = true
    const val SUPPORT_GOOGLE_FORM_DELETE_ACCOUNT = true
    const val SUPPORT_WEB_CONTENT = false
    const val SUPPORT_AUDIO_PLAY_RECORD_ENABLE = true
    const val SUPPORT_MULTIPLE_SUBSCRIBE_PLAN = false

}
