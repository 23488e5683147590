/*
 * Kinds of subscription-screen events: login, purchase, and errors or successes of product, order,
 * purchase and permission steps.
 */
package com.lanvetec.lr1975.purchase

enum class SubscribePlanEventType {
    OPEN_LOGIN_PAGE,
    PURCHASE,
    GET_SUBSCRIPTION_PRODUCT_ERROR,
    GET_ACTIVE_ORDER_ERROR,
    UPDATE_PURCHASE_ERROR,
    UPDATE_PURCHASE_SUCCESS,
    UPDATE_USER_PERMISSION_SUCCESS,
    UPDATE_USER_PERMISSION_ERROR,
}
