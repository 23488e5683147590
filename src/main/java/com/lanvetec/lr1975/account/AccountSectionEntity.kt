/*
 * Holds one account list row: its view type, which section it is, and whether it is underlined.
 */
package com.lanvetec.lr1975.account

data class AccountSectionEntity(val viewType: Int, val accountSectionTypeEnum: AccountSectionTypeEnum,
                                val hasUnderLine: Boolean = true)
