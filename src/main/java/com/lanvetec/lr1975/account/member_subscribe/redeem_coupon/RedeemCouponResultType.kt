package com.lanvetec.lr1975.account.member_subscribe.redeem_coupon

/**
 * Enum class representing the different result types during coupon redemption process
 */
enum class RedeemCouponResultType {
    /**
     * Coupon redemption was successful
     */
    REDEEM_SUCCESS,

    /**
     * Error occurred during coupon redemption
     */
    REDEEM_ERROR,

    /**
     * Successfully refreshed user permissions after coupon redemption
     */
    REFRESH_USER_PERMISSION_SUCCESS,

    /**
     * Failed to refresh user permissions after coupon redemption
     */
    REFRESH_USER_PERMISSION_FAIL
}
