/*
 * Lists subscription products and runs the Google Play purchase flow for the one the user selects.
 * Once the billing client connects, product ids come from the view model, their details are
 * queried, and the adapter shows them. A purchase tap (when logged in) fetches the server's
 * orders, and the order observer either shows a hint or calls launchPurchaseFlow, which matches
 * Play purchases to server orders to find a purchase to replace. A finished purchase goes to the
 * server, then user permissions are updated, and success sets RESULT_OK and finishes when its
 * dialog closes.
 */
package com.lanvetec.lr1975.purchase

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lanvetec.lr1975.AppConstant
import com.lanvetec.lr1975.BaseActivity
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.billing.BillingClientManager
import com.lanvetec.lr1975.billing.BillingResultEntity
import com.lanvetec.lr1975.billing.BillingViewModel
import com.lanvetec.lr1975.billing.BillingViewModelFactory
import com.lanvetec.lr1975.databinding.ActivitySubscribePlanBinding
import com.lanvetec.lr1975.databinding.ItemDialogMessageBinding
import com.lanvetec.lr1975.login.AuthActivity
import com.zalveren.kpssdk.order.model.SubscribeOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubscribePlanActivity:BaseActivity(),SubscribePlanAdapter.SubscribePlanInterface {

    /**
     * Set only in onCreate; reading viewBind before then throws, because the getter asserts
     * non-null.
     */
    private var _viewBind: ActivitySubscribePlanBinding? = null
    private val viewBind: ActivitySubscribePlanBinding
        get() {
            return _viewBind!!
        }
    private val viewModel: SubscribePlanViewModel by viewModels(
        factoryProducer = {
            SubscribePlanViewModelFactory(this,this.application)
        }
    )
    /**
     * The adapter gets this activity as its SubscribePlanInterface, so item clicks and the
     * purchase button call back into onItemClicked and onPurchaseButtonClick here.
     */
    private val subscribePlanAdapter:SubscribePlanAdapter = SubscribePlanAdapter(this)
    private val billingViewModel: BillingViewModel by viewModels(factoryProducer = {
        BillingViewModelFactory(this,this.application)
    })
    /**
     * Holds the dialog currently shown, so showErrorDialog can dismiss it before showing a new one
     * and at most one is visible.
     */
    private var errorDialog: androidx.appcompat.app.AlertDialog? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBind = ActivitySubscribePlanBinding.inflate(layoutInflater)
        setContentView(viewBind.root)

        viewBind.activitySubscribePlanCloseImageButton.setOnClickListener {
            finish()
        }

        //訂閱方案recyclerView
        val layoutManager = LinearLayoutManager(this)
        viewBind.activitySubscribePlanSectionListRecyclerView.layoutManager = layoutManager
        viewBind.activitySubscribePlanSectionListRecyclerView.adapter = subscribePlanAdapter


        viewModel.eventSingleLiveEvent.observe(this){
            when(it) {
                SubscribePlanEventType.OPEN_LOGIN_PAGE -> {
                    openLoginPage()
                }

                SubscribePlanEventType.GET_ACTIVE_ORDER_ERROR -> {
                    showErrorDialog(it.name)
                }

                // Server update success chains into the permission update; the loading dialog
                // shown when the purchase arrived stays up until a permission result dismisses it.
                SubscribePlanEventType.UPDATE_PURCHASE_SUCCESS -> {
                    viewModel.updateUserPermission()
                }

                SubscribePlanEventType.UPDATE_PURCHASE_ERROR -> {
                    loadingDialog.dismiss()
                    showErrorDialog(it.name)
                }

                SubscribePlanEventType.UPDATE_USER_PERMISSION_SUCCESS -> {
                    loadingDialog.dismiss()
                    setResult(RESULT_OK)
                    // Finishing from both listeners covers closing by the confirm button (dismiss)
                    // and by back or outside tap (cancel).
                    showErrorDialog("訂閱成功", DialogInterface.OnCancelListener {
                        finish()
                    }, DialogInterface.OnDismissListener {
                        finish()
                    })
                }
                SubscribePlanEventType.UPDATE_USER_PERMISSION_ERROR -> {
                    loadingDialog.dismiss()
                    showErrorDialog(it.name)
                }

                else -> {
                    // Any other event is shown by its enum name in a snackbar.
                    showWarningSnackBar(viewBind.root,it.name)
                }
            }
        }

        // Order priority: killed orders are ignored, then on_hold beats paused beats
        // paid/promotion/grace_period. For example, [paid android, on_hold ios] shows the pending
        // hint with "iOS". A null list or one with only killed orders starts a new purchase;
        // statuses matching none of these groups show nothing.
        viewModel.activeOrderLiveData.observe(this) {

            // Dismissed on every result; launchPurchaseFlow shows it again for its own checks.
            loadingDialog.dismiss()

            if (it != null) {
                val newActiveOrderList = it.filter { it.status != "killed" }

                if (newActiveOrderList.isEmpty()) {
                    launchPurchaseFlow(emptyList())
                    return@observe
                }

                val ifHasOnHoldOrder = newActiveOrderList.filter { it.status == "on_hold" }
                val ifHasPausedOrder = newActiveOrderList.filter { it.status == "paused" }
                val ifHasActiveOrder = newActiveOrderList.filter { it.status == "paid" || it.status == "promotion" || it.status == "grace_period"}

                // 待付款
                if (ifHasOnHoldOrder.isNotEmpty()) {
                    val orderType = getPlatformWithOrderType(ifHasOnHoldOrder[0].type)
                    val errorTxt = resources.getString(R.string.order_pending_hint_desc, orderType)
                    showErrorDialog(errorTxt)
                    return@observe
                }

                // 暫停
                if (ifHasPausedOrder.isNotEmpty()) {
                    val orderType = getPlatformWithOrderType(ifHasPausedOrder[0].type)
                    val errorTxt = resources.getString(R.string.order_pause_hint_desc, orderType)
                    showErrorDialog(errorTxt)
                    return@observe
                }

                // 有效訂單
                if (ifHasActiveOrder.isNotEmpty()) {
                    // 有Google訂單在server
                    val androidOrders = ifHasActiveOrder.filter { it.type == "android" }
                    // Server-side Google orders are passed so the flow can locate the matching
                    // Play purchase to replace.
                    if (androidOrders.isNotEmpty()) {
                        launchPurchaseFlow(androidOrders)
                    } else {
                        // 其他的platfom訂單
                        val orderType = getPlatformWithOrderType(ifHasActiveOrder[0].type)
                        // getPlatformWithOrderType returns an empty string for unknown types, so
                        // "其他" is used as the platform text.
                        val errorTxt = resources.getString(R.string.other_platform_hint_desc, orderType.ifEmpty { "其他" })
                        showErrorDialog(errorTxt)
                    }
                }

            } else {
                // server沒有任何有效訂單,直接打開Google subscribe flow
                launchPurchaseFlow(emptyList())
            }
        }

        viewModel.subscriptionProductsLiveData.observe(this) {
            if (it != null) {
                val googleProductIds:List<String> = it.map { it.id }
                billingViewModel.queryProductDetail(googleProductIds)
            }
        }

        // Map values are added in the map's iteration order, which becomes the adapter's row
        // order.
        billingViewModel.idWithProductDetailMayLiveData.observe(this) {
            val detailList = mutableListOf<ProductDetails>()
            for(item in it.entries) {
                detailList.add(item.value)
            }
            subscribePlanAdapter.updateProductDetailList(detailList)
        }

        billingViewModel.bindBillingClient(this.lifecycle)
        // Each false value triggers a new connect attempt; each true value reloads the product
        // ids, which in turn re-queries details.
        billingViewModel.isBillingClientConnectLiveData.observe(this) {
            if (it) {
               viewModel.getSubscriptionProducts()
            } else {
                billingViewModel.connectBillingServer()
            }
        }

        billingViewModel.googleIapSingleEvent.observe(this) {
            when(it) {

                // A user cancel is ignored on purpose; every other billing event shows its name in
                // a snackbar.
                BillingClientManager.GoogleIapEvent.USER_CANCEL -> {

                }
                else -> {
                    showWarningSnackBar(viewBind.root,it.name)
                }
            }
        }

        billingViewModel.purchaseUpdateSingleLiveEvent.observe(this) {
            // Only the first purchase of an update is sent to the server.
            if (!it.isNullOrEmpty()) {
                //更新購買結果到server
                loadingDialog.show()
                viewModel.updatePurchaseToServer(it[0])
            }
        }

    }

    /**
     * Maps "ios" to "iOS" and "android" to "Google"; any other type gives an empty string.
     */
    fun getPlatformWithOrderType(type:String):String {
        return if (type == "ios") {
            "iOS"
        } else if (type == "android") {
            "Google"
        } else {
            ""
        }
    }

    private fun openLoginPage() {
        val intent = Intent(this, AuthActivity::class.java)
        intent.putExtra("LOGIN_SOURCE", "subscribe")
        // Opens login with a result code and a bottom slide-in animation.
        startActivityForResult(intent, AppConstant.LOGIN_REQ_CODE)
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
    }

    /**
     * Every finish, including the close button and success path, plays the slide-down exit
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_no_animation, R.anim.exit_to_bottom)
    }

    /**
     * Rebinds all rows whenever the adapter reports a click.
     */
    override fun onItemClicked() {
        subscribePlanAdapter.notifyDataSetChanged()
    }

    /**
     * Runs on the IO dispatcher and switches to Main for every dialog. Cases: query failure skips
     * all checks and buys new; Play purchases with no server Google orders warn about multiple
     * subscriptions; Play purchases with server orders must match an orderId or the
     * different-account hint shows; no Play purchases but server Google orders also shows that
     * hint; both empty buys new.
     */
    fun launchPurchaseFlow(listGoogleActiveOrderOnServer:List<SubscribeOrder>) {
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {loadingDialog.show()}

            val purchaseListResult = billingViewModel.queryActivePurchaseSync()

            //問server最後一筆google active order，對比google active sub orders
            viewModel.setOriginalPurchase(null)
            var currentPurchase: Purchase? = null
            // Captured once at the start; a later selection change does not affect this run.
            val productDetail = subscribePlanAdapter.selectItem

            if (purchaseListResult is BillingResultEntity.ResultSuccess) {
                val purchaseList = purchaseListResult.data
                if (!purchaseList.isNullOrEmpty()) {
                    // 多筆有效訂閱
                    if (listGoogleActiveOrderOnServer.isEmpty()) {
                        withContext(Dispatchers.Main) {
                            loadingDialog.dismiss()
                            val field = resources.getString(R.string.multiple_subscribe_warning_hint_desc)
                            showErrorDialog(field)
                        }
                        return@launch
                    }

                    // 更換訂閱產品調用launch flow
                    for (order in listGoogleActiveOrderOnServer) {
                        val selectPurchase = purchaseList.find { it.orderId == order.orderId }
                        if (selectPurchase != null) {
                            currentPurchase = selectPurchase
                        }
                    }

                    if (currentPurchase == null) {
                        withContext(Dispatchers.Main) {
                            loadingDialog.dismiss()
                            val errorTxt = resources.getString(R.string.different_google_account_hint_desc)
                            showErrorDialog(errorTxt)
                        }
                        return@launch
                    }
                } else if (listGoogleActiveOrderOnServer.isNotEmpty()) {
                    // google play 沒有任何有效訂單，server有有效訂單且非ios訂單
                    withContext(Dispatchers.Main) {
                        loadingDialog.dismiss()
                        val errorTxt = resources.getString(R.string.different_google_account_hint_desc)
                        showErrorDialog(errorTxt)
                    }
                    return@launch
                }
            }

            viewModel.setOriginalPurchase(currentPurchase)
            withContext(Dispatchers.Main) {loadingDialog.dismiss()}
            // With no selected product the loading dialog closes and nothing is launched.
            if (productDetail != null) {
                billingViewModel.launchPurchaseFlow(this@SubscribePlanActivity,productDetail,currentPurchase)
            }
        }

    }

    /**
     * Logged-in users start the order check; if no purchase results, the loading dialog is closed
     * by the activeOrderLiveData observer.
     */
    override fun onPurchaseButtonClick() {

        if (viewModel.isLoggedIn()) {
            loadingDialog.show()
            viewModel.getActiveOrders()

            //計算訂閱點擊數
            val bundle = intent.extras
            if (bundle != null) {
                // Missing "source" defaults to empty, and an empty source is not logged.
                val sourceStr = bundle.getString("source","")
                if (sourceStr.isNotEmpty()) {
                    viewModel.logVipClickSubscribeButton(sourceStr)
                }
            }
        } else {
            //跳轉到登入頁面
            val intent = Intent(this, AuthActivity::class.java)
            intent.putExtra("LOGIN_SOURCE", "subscribe")
            // Started without a request code, unlike openLoginPage, so no result comes back here.
            startActivity(intent)
        }
    }

    /**
     * Both listeners default to null, so ordinary hints close without further action.
     */
    private fun showErrorDialog(
        message: String,
        cancelCallback: DialogInterface.OnCancelListener? = null,
        dismissListener: DialogInterface.OnDismissListener? = null
    ) {
        // Clears any previous dialog so stacked hints replace one another.
        errorDialog?.dismiss()

        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.item_dialog_message, null)
        builder.setView(view)

        val binding = ItemDialogMessageBinding.bind(view)
        binding.itemDialogTitleTextView.text = resources.getString(R.string.hint)
        binding.itemDialogMessageTextView.text = message
        binding.itemDialogConfirmTextView.setOnClickListener {
            // The confirm text acts as the only button and just dismisses, which fires the dismiss
            // listener.
            errorDialog?.dismiss()
        }

        builder.setCancelable(true)
        builder.setOnCancelListener(cancelCallback)
        builder.setOnDismissListener(dismissListener)

        val dialog = builder.create()
        // Transparent window background lets the custom layout's own background show.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        errorDialog = dialog
        errorDialog?.show()

    }
}
