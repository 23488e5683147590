/*
 * One list row: the enum picks its holder, content its text, actionType its click.
 */
package com.lanvetec.lr1975.account.member_subscribe

data class MemberSubscribeSectionEntity(
    val accountSettingSectionTypeEnum: MemberSubscribeSectionViewType,
    val content: String,
    val actionType: MemberSubscribeActionType?,
    val hasUnderLine: Boolean = true,
)
