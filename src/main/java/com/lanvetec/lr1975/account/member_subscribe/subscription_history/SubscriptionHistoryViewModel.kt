/*
 * Loads the subscription history through the KPS SDK in two chained asynchronous calls. The first
 * fetches the orders and picks one. The second fetches that order's transactions and publishes
 * them. Errors from either call go to a single-shot event instead of the list. Both calls use
 * postValue, so their callbacks may run on any thread.
 */
package com.lanvetec.lr1975.account.member_subscribe.subscription_history

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.lanvetec.lr1975.SingleLiveEvent
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.order.getActiveOrders
import com.zalveren.kpssdk.order.getTransactionWithOrderId
import com.zalveren.kpssdk.order.model.KPSTransaction
import com.zalveren.kpssdk.order.model.SubscribeOrder

class SubscriptionHistoryViewModel(
    val savedStateHandle: SavedStateHandle,
    val application: Application
) : ViewModel() {

    val transactionListLiveData = MutableLiveData<List<KPSTransaction>>()
    val errorSingleLiveEvent = SingleLiveEvent<SubscriptionHistoryErrorEntity>()

    fun getSubscriptionHistory() {
        KPS.getActiveOrders { error, orders: List<SubscribeOrder>? ->
            error?.let {
                errorSingleLiveEvent.postValue(SubscriptionHistoryErrorEntity(error))
                return@getActiveOrders
            }
            // With no orders, an empty list is posted and no transaction request is made.
            if (orders.isNullOrEmpty()) {
                transactionListLiveData.postValue(emptyList())
                return@getActiveOrders
            }
            // The earliest order whose status is not "killed" is chosen. If every order is killed,
            // the earliest order overall is used. For example, for A(killed, 1), B(5) and C(3), C
            // is chosen.
            val activeOrders = orders.filter { it.status != "killed" }.sortedBy { it.createTime }
            if (activeOrders.isEmpty()) {
                val sortedOrders = orders.sortedBy { it.createTime }
                getOrderTransactions(sortedOrders[0].orderId)
                return@getActiveOrders
            }
            getOrderTransactions(activeOrders[0].orderId)
        }
    }

    private fun getOrderTransactions(orderId: String) {
        KPS.getTransactionWithOrderId(orderId) { error, transactionList ->
            error?.let {
                errorSingleLiveEvent.postValue(SubscriptionHistoryErrorEntity(it))
                return@getTransactionWithOrderId
            }
            // A null list with no error posts nothing, so observers keep the previous value.
            transactionList?.let {
                transactionListLiveData.postValue(it)
            }
        }
    }
}
