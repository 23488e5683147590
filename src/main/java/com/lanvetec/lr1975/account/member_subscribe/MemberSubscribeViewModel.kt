/*
 * Backs the member-subscription screen by exposing section entities, active orders and one-shot
 * error events as LiveData fed by KPS SDK callbacks. Construction posts a single loading section.
 * getUserPermission refills the cached permission list and then rebuilds the sections through
 * refreshView, while loadActiveOrders refills the order cache and posts it. The end-date, plan and
 * platform getters read only the first cached element, so they return empty or null until the
 * matching load has succeeded. Failures post an event and leave the caches as they were.
 */
package com.lanvetec.lr1975.account.member_subscribe

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.SingleLiveEvent
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.getUserPermission
import com.zalveren.kpssdk.core.hasVIPMember
import com.zalveren.kpssdk.core.models.KPSPUserPermission
import com.zalveren.kpssdk.order.getActiveOrders
import com.zalveren.kpssdk.order.model.SubscribeOrder
import java.text.SimpleDateFormat
import java.util.Date

class MemberSubscribeViewModel(val savedStateHandle: SavedStateHandle, val application: Application): ViewModel() {

    val memberSubscribeSectionLiveData: MutableLiveData<List<MemberSubscribeSectionEntity>> =
        MutableLiveData()

    val activeOrdersLiveData: MutableLiveData<List<SubscribeOrder>> =
        MutableLiveData()

    val memberSubscribeSingleLiveEvent:SingleLiveEvent<MemberSubscribeEventType> = SingleLiveEvent()

    /**
     * Filled only by getUserPermission and read at index 0 by getSubscriptionEndDate.
     */
    var userPermissions: MutableList<KPSPUserPermission> = mutableListOf()

    /**
     * Filled only by loadActiveOrders and read at index 0 by the plan and platform getters.
     */
    var activeOrders: MutableList<SubscribeOrder> = mutableListOf()


    fun getSubscriptionEndDate(): String {
        var endDate: String = ""
        if(userPermissions.size > 0){
            // Date(long) treats end as milliseconds since the epoch, and the default time zone
            // decides the printed day.
            endDate = SimpleDateFormat("yyyy.MM.dd").format(Date(userPermissions[0].end))
        }
        return endDate
    }

    fun getSubscriptionPlan(): String {
        var plan: String = ""
        if(activeOrders.size > 0){
            // The plan label is picked by substring match against the configured iOS and Android
            // product IDs. For example, an ID containing the Android year ID becomes "年方案".
            plan = activeOrders[0].lastTransactionProductId;
            // The checks run month, year, then six-month, so the first ID found in the product
            // string wins. If none match, the raw product ID is returned.
            if(plan.contains(application.resources.getString(R.string.ios_month_plan_id))
                || plan.contains(application.resources.getString(R.string.android_month_plan_id))){
                plan = "月方案"
            }else if(plan.contains(application.resources.getString(R.string.ios_year_plan_id))
                || plan.contains(application.resources.getString(R.string.android_year_plan_id))){
                plan = "年方案"
            }else if(plan.contains(application.resources.getString(R.string.ios_sixmonth_plan_id))
                || plan.contains(application.resources.getString(R.string.android_sixmonth_plan_id))){
                plan = "半年方案"
            }
        }

        return plan;
    }

    fun getSubscriptionPlanPlatform(): String? {
        var platform: String? = ""
        if(activeOrders.size > 0){
            platform = activeOrders[0].type;
            // Any type other than "ios" or "android" is reported as "kps". The result is null only
            // when there are no cached orders.
            when(platform){
                "ios" -> platform = "ios"
                "android" -> platform = "android"
                else -> platform = "kps"
            }
        }else{
            platform = null
        }
        return platform
    }

    init{
        var sectionList: MutableList<MemberSubscribeSectionEntity> = mutableListOf()
        var section: MemberSubscribeSectionEntity = MemberSubscribeSectionEntity(MemberSubscribeSectionViewType.MEMBER_SUBSCRIBE_LOADING, "Loading", null, false)
        sectionList.add(section)
        // postValue delivers on the main thread, so observers see the loading section before any
        // load result.
        memberSubscribeSectionLiveData.postValue(sectionList)
    }

    fun loadActiveOrders() {
        KPS.getActiveOrders({ error, orders ->
            if(orders != null){
                // Cleared before refilling so the getters never mix results from two loads.
                activeOrders.clear()
                activeOrders.addAll(orders)
                activeOrdersLiveData.postValue(orders)
            }
            else{
                memberSubscribeSingleLiveEvent.postValue(MemberSubscribeEventType.GET_ACTIVE_ORDER_ERROR)
            }
        })
    }

    fun getUserPermission() {
        KPS.getUserPermission({ error, permissions ->
            if(permissions != null){
                userPermissions.clear()
                userPermissions.addAll(permissions)
                // The sections are rebuilt only after permissions arrive. Active orders are not
                // awaited.
                refreshView()
            }
            else{
                memberSubscribeSingleLiveEvent.postValue(MemberSubscribeEventType.GET_USER_PERMISSION_ERROR)
            }
        })
    }

    fun refreshView(){
        if(hasVIP()){
            val sections: MutableList<MemberSubscribeSectionEntity> = mutableListOf()
            sections.add(MemberSubscribeSectionEntity(MemberSubscribeSectionViewType.MEMBER_SUBSCRIBE_ACTION_TEXT_SECTION, "解鎖紀錄", MemberSubscribeActionType.SUBSCRIPTION_HISTORY, true))
            sections.add(MemberSubscribeSectionEntity(MemberSubscribeSectionViewType.MEMBER_SUBSCRIBE_ACTION_TEXT_SECTION, "前往解鎖", MemberSubscribeActionType.REDEEM_KPS_COUPON, false))
            memberSubscribeSectionLiveData.postValue(sections)

        }else{
            val sections: MutableList<MemberSubscribeSectionEntity> = mutableListOf()
            sections.add(MemberSubscribeSectionEntity(MemberSubscribeSectionViewType.MEMBER_SUBSCRIBE_ACTION_TEXT_SECTION, "解鎖紀錄", MemberSubscribeActionType.SUBSCRIPTION_HISTORY, true))
            sections.add(MemberSubscribeSectionEntity(MemberSubscribeSectionViewType.MEMBER_SUBSCRIBE_ACTION_TEXT_SECTION, "前往解鎖", MemberSubscribeActionType.REDEEM_KPS_COUPON, false))
            memberSubscribeSectionLiveData.postValue(sections)
        }
    }

    /**
     * Delegates to the SDK's own membership state, not to the cached permission list.
     */
    fun hasVIP(): Boolean {
        return KPS.hasVIPMember()
    }
}
