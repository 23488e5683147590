/*
 * Backs a subscription plan screen with calls to the KPS SDK: it loads subscription products and
 * active orders, reports a finished store purchase to the server, and refreshes user permissions.
 * Each SDK callback posts its result to a LiveData, and failures and outcomes go out as
 * SubscribePlanEventType values on eventSingleLiveEvent, so the screen learns results by observing
 * rather than from return values. When the purchase replaces an existing plan, setOriginalPurchase
 * must be called before updatePurchaseToServer so the old order id is sent. A successful update
 * then chains an order and transaction lookup to log the upgrade and set the payment type.
 */
package com.lanvetec.lr1975.purchase

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.android.billingclient.api.Purchase
import com.lanvetec.lr1975.SingleLiveEvent
import com.lanvetec.lr1975.log.EventLogManager
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.getUserPermission
import com.zalveren.kpssdk.core.isLoggedIn
import com.zalveren.kpssdk.core.models.KPSPUserPermission
import com.zalveren.kpssdk.order.getActiveOrders
import com.zalveren.kpssdk.order.getSubscriptionProductInfo
import com.zalveren.kpssdk.order.getTransactionWithOrderId
import com.zalveren.kpssdk.order.model.Product
import com.zalveren.kpssdk.order.model.SubscribeOrder
import com.zalveren.kpssdk.order.updatePurchase

import java.net.HttpURLConnection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SubscribePlanViewModel(private val savedStateHandle: SavedStateHandle, val application: Application) : ViewModel() {

  /*********************************************************
   * Plan this order is going to change from
   *********************************************************/
  private var originalPurchase: Purchase? = null

  /**
   * Single channel for the outcomes of every SDK call here; postValue is used because it may be
   * called from any thread a callback runs on.
   */
  val eventSingleLiveEvent: SingleLiveEvent<SubscribePlanEventType> = SingleLiveEvent()

  /**
   * On a fetch error this keeps its previous value, and only the error event is posted.
   */
  val subscriptionProductsLiveData: MutableLiveData<List<Product>> = MutableLiveData()

  val activeOrderLiveData: SingleLiveEvent<List<SubscribeOrder>> = SingleLiveEvent()

  fun setOriginalPurchase(purchase: Purchase?) {
    originalPurchase = purchase
  }

  /*********************************************************
   * get product info
   *********************************************************/
  fun getSubscriptionProducts() {
    KPS.getSubscriptionProductInfo { error, productList ->
      if (error != null) {
        eventSingleLiveEvent.postValue(SubscribePlanEventType.GET_SUBSCRIPTION_PRODUCT_ERROR)
        // Returning here keeps an error response from also posting a product list.
        return@getSubscriptionProductInfo
      }
      subscriptionProductsLiveData.postValue(productList)
    }
  }

  fun isLoggedIn(): Boolean {
    return KPS.isLoggedIn()
  }

  fun getActiveOrders() {
    KPS.getActiveOrders { error, orderList ->
      if (error != null) {
        eventSingleLiveEvent.postValue(SubscribePlanEventType.GET_ACTIVE_ORDER_ERROR)
        return@getActiveOrders
      }
      activeOrderLiveData.postValue(orderList)
    }
  }

  fun updatePurchaseToServer(purchase: Purchase) {
    val orderId = originalPurchase?.orderId
    // Only the first product id of the purchase is sent with its token.
    KPS.updatePurchase(productId = purchase.products[0],
      purchaseToken = purchase.purchaseToken, oldOrderId = orderId) { error, statusCode ->
      if (!error.isNullOrEmpty()) {
        eventSingleLiveEvent.postValue(SubscribePlanEventType.UPDATE_PURCHASE_ERROR)
        return@updatePurchase
      }
      // A response without an error but with a status other than 200, such as 204 or 500, is still
      // treated as a failure.
      if (statusCode == HttpURLConnection.HTTP_OK) {
        eventSingleLiveEvent.postValue(SubscribePlanEventType.UPDATE_PURCHASE_SUCCESS)
        // The payment-type lookup starts only after the success event has been posted.
        setUserPropertyPaymentType()
      } else {
        eventSingleLiveEvent.postValue(SubscribePlanEventType.UPDATE_PURCHASE_ERROR)
      }
    }
  }

  fun updateUserPermission() {
    KPS.getUserPermission { error, userPermissionList ->
      if (error != null) {
        eventSingleLiveEvent.postValue(SubscribePlanEventType.UPDATE_USER_PERMISSION_ERROR)
        return@getUserPermission
      }
      // The returned permission list is not stored; observers only receive the success event.
      eventSingleLiveEvent.postValue(SubscribePlanEventType.UPDATE_USER_PERMISSION_SUCCESS)
    }
  }

  fun logVipClickSubscribeButton(source: String) {
    EventLogManager.getInstance(application).logVipClickConfirmSubscribe(source)
  }

  fun logVipUpgradeSuccess(plan: String, trial: Boolean) {
    EventLogManager.getInstance(application).logVipUpgradeSuccess(plan, trial)
  }

  fun setUserPropertyPaymentType() {
    GlobalScope.launch(Dispatchers.IO) {
      KPS.getActiveOrders { error, orderList ->
        if (orderList.isNullOrEmpty()) {
          // With no active orders, nothing is logged and no property is set.
          return@getActiveOrders
        }
        // Only the first active order's transactions are looked up, and only the first transaction
        // is read.
        KPS.getTransactionWithOrderId(orderList[0].orderId) { transactionError, transactionList ->
          if (transactionList.isNullOrEmpty()) {
            return@getTransactionWithOrderId
          }
          val type = transactionList[0].type
          val plan = transactionList[0].plan
          // A promotion id such as "summer_trial_7d" counts as a trial, while a null promotion id
          // counts as not a trial.
          val isOrderTrial = transactionList[0].promotionId?.contains("trial") ?: false
          logVipUpgradeSuccess(plan, isOrderTrial)
          // Trial upgrades are logged, but they leave the payment-type user property unchanged.
          if (!isOrderTrial) {
            EventLogManager.getInstance(application).setUserProperty(null, null, type, null)
          }
        }
      }
    }
  }
}
