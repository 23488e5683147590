/*
 * Three values naming account sections: account setting, member subscription and redeem coupon.
 */
package com.lanvetec.lr1975.account

enum class AccountSectionType {
    ACCOUNT_SETTING,
    MEMBER_SUBSCRIPTION,
    REDEEM_COUPON
}
