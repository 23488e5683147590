/*
 * The row titles are fixed Traditional Chinese strings, not string resources, so they do not
 * follow the device language. The declaration order is the order in which the constants are listed
 * by values(), and the icon is a drawable resource id.
 */
package com.lanvetec.lr1975.account

import com.lanvetec.lr1975.R

/**
 * The rows of the account tab: the title each shows and, for the rows that open something, the
 * arrow drawn at their end (null: none).
 */
enum class AccountSectionTypeEnum(val title: String, val actionIcon: Int?) {
    ACCOUNT("帳號", null),
    MEMBER("會員", null),
    ACCOUNT_SETTING("帳號設定", R.drawable.ic_arrow_right_28),
    MEMBER_SUBSCRIPTION("會員訂閱", R.drawable.ic_arrow_right_28),
    SUBSCRIBE_PLAN("訂閱方案", R.drawable.ic_arrow_right_28),
    PRIVACY_LEGACY("隱私權政策", R.drawable.ic_arrow_right_28),
    SERVICE_TERM("服務條款", R.drawable.ic_arrow_right_28),
    FAQ("常見問題", R.drawable.ic_arrow_right_28),
    CONTRACT_US("聯絡我們", R.drawable.ic_arrow_right_28),
    ABOUT("關於", null),
    OTHER("其他", null),
    LOGOUT("登出", null),
    VERSION("版本", null)
}
