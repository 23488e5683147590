/*
 * Runs the account pages as single fragments swapped in one frame layout. Each move replaces the
 * shown page with a fresh instance, and no transaction is added to a back stack, so returning to
 * an earlier page goes through a backTo method rather than the fragment manager. switchPage picks
 * the slide direction from isForward. onCreate adds the first page only on a fresh start.
 */
package com.lanvetec.lr1975.account

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lanvetec.lr1975.BaseActivity
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.account.account_setting.AccountSettingFragment
import com.lanvetec.lr1975.account.account_setting.change_display_name.ChangeDisplayNameFragment
import com.lanvetec.lr1975.account.account_setting.change_password.ChangePasswordFragment
import com.lanvetec.lr1975.account.member_subscribe.MemberSubscribeFragment
import com.lanvetec.lr1975.account.member_subscribe.redeem_coupon.RedeemCouponFragment
import com.lanvetec.lr1975.account.member_subscribe.subscription_history.SubscriptionHistoryFragment
import com.lanvetec.lr1975.databinding.ActivityAccountSectionBinding

/**
 * Hosts the account pages in one frame. ACCOUNT_SECTION_TYPE picks the first page: the settings
 * (the default), the membership, or the coupon page with the code of ACCOUNT_SECTION_DATA; the
 * pages move between each other through the switchTo and backTo methods.
 */
class AccountSectionActivity : BaseActivity() {

    private var _viewBind: ActivityAccountSectionBinding? = null
    /**
     * Throws if read before onCreate assigns the binding.
     */
    private val viewBind get() = _viewBind!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewBind = ActivityAccountSectionBinding.inflate(layoutInflater)
        setContentView(viewBind.root)

        // After a recreate the fragment manager restores the page that was shown.
        if (savedInstanceState == null) {
            // Only the coupon page receives source. An absent extra becomes an empty string.
            val source = intent.getStringExtra("source") ?: ""
            // A missing extra, a value that is not an AccountSectionType, or any other type falls
            // through the as? cast and the else branch to the settings page.
            val firstPage = when (intent.getSerializableExtra("ACCOUNT_SECTION_TYPE") as? AccountSectionType) {
                AccountSectionType.MEMBER_SUBSCRIPTION -> MemberSubscribeFragment.newInstance()
                AccountSectionType.REDEEM_COUPON -> {
                    val couponCode = intent.getStringExtra("ACCOUNT_SECTION_DATA")
                    // Empty and absent codes are treated alike: the coupon page opens without a
                    // code. Otherwise the code is handed to it.
                    if (couponCode.isNullOrEmpty()) RedeemCouponFragment.newInstance(source)
                    else RedeemCouponFragment.newInstance(couponCode, source)
                }
                else -> AccountSettingFragment.newInstance()
            }
            // commitNow attaches the first page synchronously, before onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(R.id.activityAccountSectionFrameLayout, firstPage)
                .commitNow()
        }
    }

    /**
     * Forward moves slide the new page in from the right while the old one leaves to the left.
     */
    fun switchToChangePasswordPage() = switchPage(ChangePasswordFragment.newInstance(), true)

    fun switchToChangeDisplayNamePage() = switchPage(ChangeDisplayNameFragment.newInstance(), true)

    /**
     * A new settings page, so it shows the name or password just changed.
     */
    fun backToAccountSetting() = switchPage(AccountSettingFragment.newInstance(), false)

    fun switchToSubscriptionHistory() = switchPage(SubscriptionHistoryFragment.newInstance(), true)

    /**
     * Opened from the membership page: its back button ("account" source) returns there.
     */
    fun switchToRedeemCoupon() = switchPage(RedeemCouponFragment.newInstance("account"), true)

    /**
     * This is a backward move to a fresh membership page, sliding in the opposite direction to the
     * forward moves.
     */
    fun backToMemberSubscription() = switchPage(MemberSubscribeFragment.newInstance(), false)

    /**
     * Every page change in this activity comes through here, so all of them share the same frame,
     * animations and immediate commit.
     */
    private fun switchPage(fragment: Fragment, isForward: Boolean) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        if (isForward) {
            // Forward order: enter from the right, exit to the left. The backward branch passes
            // the mirror image of the same four animations.
            beginTransaction.setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right
            )
        } else {
            beginTransaction.setCustomAnimations(
                R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left
            )
        }
        beginTransaction.replace(R.id.activityAccountSectionFrameLayout, fragment)
        // commitNow runs the swap at once, so the calling page is already replaced when the call
        // returns. Like any commitNow, it throws if used after the activity has saved its state.
        beginTransaction.commitNow()
    }
}
