/*
 * Carries a coupon-redemption result type and a message that defaults to empty.
 */
package com.lanvetec.lr1975.account.member_subscribe.redeem_coupon

data class RedeemCouponEvent (val resultType: RedeemCouponResultType, val msg: String = "")
