/*
 * Names the member-subscription actions, from viewing subscription history to redeeming coupons.
 */
package com.lanvetec.lr1975.account.member_subscribe

enum class MemberSubscribeActionType {
    SUBSCRIPTION_HISTORY,
    RESTORE_VIP,
    OPEN_SUBSCRIBE_PLAN_PAGE,
    CANCEL_SUBSCRIBE,
    REDEEM_KPS_COUPON,
}
