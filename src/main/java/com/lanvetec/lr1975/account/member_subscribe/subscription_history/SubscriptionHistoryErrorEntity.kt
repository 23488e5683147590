/*
 * Wraps a single error message string in a data class.
 */
package com.lanvetec.lr1975.account.member_subscribe.subscription_history

data class SubscriptionHistoryErrorEntity(val errorMsg: String)
