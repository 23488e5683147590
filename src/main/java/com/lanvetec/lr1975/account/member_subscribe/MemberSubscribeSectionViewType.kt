/*
 * Maps each row kind to the integer RecyclerView view type returned by the adapter.
 */
package com.lanvetec.lr1975.account.member_subscribe

enum class MemberSubscribeSectionViewType(val viewType: Int) {
    MEMBER_SUBSCRIBE_LOADING(-2),
    MEMBER_SUBSCRIBE_TITLE(-1),
    MEMBER_SUBSCRIBE_VIP_STATE_SECTION(0),
    MEMBER_SUBSCRIBE_CATEGORY_SECTION(1),
    MEMBER_SUBSCRIBE_TEXT_SECTION(2),
    MEMBER_SUBSCRIBE_ACTION_TEXT_SECTION(3),
    MEMBER_SUBSCRIBE_SUBSCRIBE_BUTTON_SECTION(4),
    MEMBER_SUBSCRIBE_SUBSCRIBE_PLAN(5),
    /**
     * Shares 5 with PLAN, so both use one holder.
     */
    MEMBER_SUBSCRIBE_SUBSCRIBE_NEXT_PERIOD_START_DATE(5),
}
