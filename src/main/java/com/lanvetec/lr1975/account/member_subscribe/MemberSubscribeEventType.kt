/*
 * Error kinds for failing to fetch an active order or the user's permissions.
 */
package com.lanvetec.lr1975.account.member_subscribe

enum class MemberSubscribeEventType{
    GET_ACTIVE_ORDER_ERROR,
    GET_USER_PERMISSION_ERROR,
}
