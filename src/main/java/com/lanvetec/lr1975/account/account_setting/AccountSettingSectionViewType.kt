/*
 * Gives each row kind the int that getItemViewType returns and that onCreateViewHolder switches
 * on.
 */
package com.lanvetec.lr1975.account.account_setting

enum class AccountSettingSectionViewType(val viewType: Int) {
    ACCOUNT_SETTING_TITLE(-1),
    ACCOUNT_AVATAR_SECTION(0),
    ACCOUNT_SETTING_CATEGORY_SECTION(1),
    ACCOUNT_SETTING_TEXT_SECTION(2),
    ACCOUNT_SETTING_ACTION_TEXT_SECTION(3)

}
