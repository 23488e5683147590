/*
 * Drives subscribing, plan changes, subscription history and coupon redemption through the app's
 * screens. loggedIn creates a verified email account and logs in from the account tab. reader and
 * plansFrom open a locked article and follow its subscribe button to SubscribePlanActivity.
 * activeOrders reads the server's orders through KPS. StandinControl makes the store answer unpaid
 * unless approveNextPurchase was called, and reset clears it after each test. Outcomes are checked
 * on screen, in dialogs, in BillingViewModel's events and in the active orders.
 */
package com.lanvetec.lr1975.purchase

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.account.AccountSectionActivity
import com.lanvetec.lr1975.account.AccountSectionType
import com.lanvetec.lr1975.accountTab
import com.lanvetec.lr1975.article.ArticleReaderActivity
import com.lanvetec.lr1975.article.article
import com.lanvetec.lr1975.billing.BillingClientManager
import com.lanvetec.lr1975.billing.BillingViewModel
import com.lanvetec.lr1975.billing.BillingViewModelFactory
import com.lanvetec.lr1975.clickRow
import com.lanvetec.lr1975.dialogMessage
import com.lanvetec.lr1975.findText
import com.lanvetec.lr1975.installManifestProviders
import com.lanvetec.lr1975.logInWithEmail
import com.lanvetec.lr1975.login.AuthActivity
import com.lanvetec.lr1975.main.MainActivity
import com.lanvetec.lr1975.waitFor
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.order.getActiveOrders
import com.zalveren.kpssdk.order.model.SubscribeOrder
import com.zalveren.kpssdk.order.updatePurchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standins.StandinControl
import java.text.SimpleDateFormat
import java.util.Date

/** Plans and subscribing, membership, subscription history and coupons, from the account tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SubscribeTest {

    @Before
    fun setUp() = installManifestProviders()

    @After
    fun reset() = StandinControl.reset()

    /** The account tab, logged in with a new verified email account. */
    private fun loggedIn(): MainActivity {
        // A unique address keeps every call's account new, even when one test logs in more than
        // once.
        val email = "billing-${System.nanoTime()}@example.com"
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1")
        waitFor { FirebaseAuth.getInstance().currentUser }
        FirebaseAuth.getInstance().signOut()
        // The account is created in FirebaseAuth and signed out so the login below goes through
        // the app's form; markEmailVerified turns it into a verified account before that login.
        StandinControl.markEmailVerified(email)
        val main = accountTab().get()
        // The account tab showing the part of the address before @ confirms that the login took
        // effect.
        main.logInWithEmail(email, "secret1")
        waitFor { main.window.decorView.findText(email.substringBefore("@")) }
        return main
    }

    /**
     * ARG_CONTENT_ID picks the article the reader opens.
     */
    private fun reader(id: String): ArticleReaderActivity = Robolectric.buildActivity(ArticleReaderActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ArticleReaderActivity::class.java).putExtra("ARG_CONTENT_ID", id)).setup().get()

    /** The plans page that a locked article's subscribe button opens. */
    private fun plansFrom(reader: ArticleReaderActivity): Pair<Intent, SubscribePlanActivity> {
        // With reading mode off, the locked article's subscribe button, labelled 立即訂閱, is found
        // and clicked.
        reader.article().updateReadingMode(false)
        waitFor { reader.window.decorView.findText("立即訂閱") }.performClick()
        // The start is only recorded; its intent builds the plans page and is returned so the
        // result can later be delivered back to the reader.
        val started = shadowOf(reader).nextStartedActivityForResult
        return started.intent to Robolectric.buildActivity(SubscribePlanActivity::class.java, started.intent).setup().get()
    }

    /**
     * Each plan reads as its title and price joined by a space, for example "VIP 月方案" and "NT$150
     * /月" give "VIP 月方案 NT$150 /月"; the price view is found under the title's parent, and takeIf
     * waits until at least one row is bound.
     */
    private fun SubscribePlanActivity.plans(): List<String> = waitFor {
        val list = findViewById<RecyclerView>(R.id.activitySubscribePlanSectionListRecyclerView)
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.itemSubscribePlanTitleTextView) }
            .map { "${it.text} ${(it.parent as View).findViewById<TextView>(R.id.itemSubscribePlanPriceTextView).text}" }
            .takeIf { it.isNotEmpty() }
    }

    /**
     * getActiveOrders answers through a callback, so the list is caught in a local variable and
     * waitFor returns it once the callback has set it; an empty list counts as an answer.
     */
    private fun activeOrders(): List<SubscribeOrder> {
        var orders: List<SubscribeOrder>? = null
        KPS.getActiveOrders { _, list -> orders = list }
        return waitFor { orders }
    }

    /**
     * The membership row starts AccountSectionActivity, and its recorded intent builds the
     * activity the test goes on to use.
     */
    private fun MainActivity.membership(): AccountSectionActivity {
        clickRow("會員訂閱")
        return Robolectric.buildActivity(AccountSectionActivity::class.java, shadowOf(this).nextStartedActivity).setup().get()
    }

    @Test
    fun aVisitorsPlansPageListsTheServersPlansWithTheirStorePricesAndAsksToLogInFirst() {
        // the plans page that a purchase push opens for a visitor
        val plans = Robolectric.buildActivity(SubscribePlanActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SubscribePlanActivity::class.java).putExtra("source", "apn")).setup().get()
        // The exact list fixes both the plans and their order.
        assertEquals(listOf("VIP 年方案 NT$1200 /年", "VIP 半年方案 NT$750 /半年", "VIP 月方案 NT$150 /月"), plans.plans())
        val subscribe = waitFor { plans.window.decorView.findText("訂閱") }
        subscribe.performClick()
        // A visitor's tap on 訂閱 opens AuthActivity instead of the store.
        assertEquals(AuthActivity::class.java.name, shadowOf(plans).nextStartedActivity.component?.className)

        loggedIn() // back on the plans page, 訂閱 goes on to the store, which answers unpaid
        subscribe.performClick()
        // With the plans page as owner, ViewModelProvider returns the BillingViewModel that page
        // already holds, so its googleIapSingleEvent reflects the tap above.
        val billing = ViewModelProvider(plans, BillingViewModelFactory(plans, plans.application))[BillingViewModel::class.java]
        waitFor { billing.googleIapSingleEvent.value.takeIf { it == BillingClientManager.GoogleIapEvent.USER_CANCEL } }
    }

    @Test
    fun aPurchaseTheStoreLetsThroughBecomesAGoogleOrderAndUnlocksTheArticle() {
        loggedIn()
        val reader = reader("article_vip1")
        val (started, plans) = plansFrom(reader)
        plans.plans()
        val subscribe = waitFor { plans.window.decorView.findText("訂閱") }

        subscribe.performClick() // the store answers unpaid: cancelled, nothing reaches the server
        val billing = ViewModelProvider(plans, BillingViewModelFactory(plans, plans.application))[BillingViewModel::class.java]
        waitFor { billing.googleIapSingleEvent.value.takeIf { it == BillingClientManager.GoogleIapEvent.USER_CANCEL } }
        // A cancelled store purchase leaves the server with no active order.
        assertEquals(emptyList<SubscribeOrder>(), activeOrders())

        // Only the next purchase is approved, so the following tap succeeds.
        StandinControl.approveNextPurchase()
        subscribe.performClick()
        assertEquals("訂閱成功", dialogMessage(dismiss = true))
        // The plans page finishes with RESULT_OK, which the reader is given below.
        assertEquals(Activity.RESULT_OK, shadowOf(plans).resultCode)
        val order = activeOrders().single()
        // The order belongs to the android store, is paid, and is for the year product, the plan
        // in effect when no row was clicked.
        assertEquals(listOf("android", "paid", "lr1975_vip_year"), listOf(order.type, order.status, order.lastTransactionProductId))

        // back on the article, its pages load again, unlocked
        shadowOf(reader).receiveResult(started, Activity.RESULT_OK, null)
        // The wait ends once the subscribe label is gone and the article holds an HtmlFragment,
        // meaning its pages loaded again as unlocked.
        waitFor { reader.takeIf { r -> r.window.decorView.findText("立即訂閱") == null &&
            r.article().childFragmentManager.fragments.any { it.javaClass.simpleName == "HtmlFragment" } } }

        // A freshly built account tab must show the VIP member label once the order exists.
        accountTab().get().let { tab -> waitFor { tab.window.decorView.findText("VIP 會員") } }
    }

    @Test
    fun aPlanChangeGoesThroughTheStoreWithTheOriginalPurchaseAndReplacesItsOrder() {
        loggedIn()
        // The plans intent is kept so that a second plans page can be built from it for the
        // change.
        val (intent, year) = plansFrom(reader("article_vip1"))
        year.plans()
        StandinControl.approveNextPurchase()
        waitFor { year.window.decorView.findText("訂閱") }.performClick()
        assertEquals("訂閱成功", dialogMessage(dismiss = true))
        val yearOrder = activeOrders().single()

        val month = Robolectric.buildActivity(SubscribePlanActivity::class.java, intent).setup().get()
        month.plans()
        // The month plan is selected by clicking its row before subscribing.
        month.clickRow("VIP 月方案")
        StandinControl.approveNextPurchase()
        waitFor { month.window.decorView.findText("訂閱") }.performClick()
        assertEquals("訂閱成功", dialogMessage(dismiss = true))
        val order = activeOrders().single()
        assertEquals("lr1975_vip_month", order.lastTransactionProductId)
        // There is still a single active order, but with a new orderId, so the month purchase
        // replaced the year order instead of being added beside it.
        assertNotEquals(yearOrder.orderId, order.orderId)
    }

    @Test
    fun historyListsTheActiveOrdersTransactions() {
        val main = loggedIn()
        var code: Int? = null
        // Records a month purchase on the server through KPS, with a second argument made unique
        // by nanoTime, so the history has a transaction without going through the store.
        KPS.updatePurchase("lr1975_vip_month", "history-${System.nanoTime()}", null) { _, c -> code = c }
        assertEquals(200, waitFor { code })

        val membership = main.membership()
        membership.clickRow("解鎖紀錄")
        val row = waitFor { membership.findViewById<TextView>(R.id.itemTransactionPlanTitleTextView) }
        assertEquals("月方案", row.text.toString())
        // The period label shows today's date as yyyy.MM.dd after a fixed prefix, because the
        // purchase was just made.
        assertEquals("取得日：" + SimpleDateFormat("yyyy.MM.dd").format(Date()),
            membership.findViewById<TextView>(R.id.itemTransactionPlanPeriodTextView).text.toString())
    }

    @Test
    fun aCouponRedeemsOnceAndShowsTheVipOnTheAccountTab() {
        // a push's coupon page holds its code; a visitor is sent to log in first
        val visitor = Robolectric.buildActivity(AccountSectionActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            AccountSectionActivity::class.java).putExtra("ACCOUNT_SECTION_TYPE", AccountSectionType.REDEEM_COUPON)
            .putExtra("ACCOUNT_SECTION_DATA", "LR1975VIP30E")).setup().get()
        // ACCOUNT_SECTION_DATA carries the code into the redeem page; for a visitor, its button
        // opens AuthActivity instead.
        visitor.findViewById<View>(R.id.fragmentRedeemCouponRedeemButton).performClick()
        assertEquals(AuthActivity::class.java.name, shadowOf(visitor).nextStartedActivity.component?.className)

        val main = loggedIn()
        val page = main.membership()
        page.clickRow("前往解鎖")
        // Waits for the code field, types the code and taps redeem; it is reused for every
        // attempt.
        val redeem = { code: String ->
            waitFor { page.findViewById<EditText>(R.id.fragmentRedeemCouponCouponTextInputEditText) }.setText(code)
            page.findViewById<View>(R.id.fragmentRedeemCouponRedeemButton).performClick()
        }
        redeem("NOSUCHCODE")
        // A failed redemption shows the server's reason on the line after the failure title, and
        // dismiss closes the dialog before the next attempt.
        assertEquals("兌換失敗\ninvalid coupon code", dialogMessage(dismiss = true))
        redeem("LR1975VIP30E")
        waitFor { page.window.decorView.findText("兌換成功") }
        waitFor { page.window.decorView.findText("前往解鎖") } // back on the membership page
        // After a success the page returns to membership, so the coupon row is clicked again
        // before the retry.
        page.clickRow("前往解鎖")
        redeem("LR1975VIP30E")
        // Redeeming the same code a second time is refused as already used.
        assertEquals("兌換失敗\ncoupon already used", dialogMessage(dismiss = true))

        accountTab().get().let { tab -> waitFor { tab.window.decorView.findText("VIP 會員") } }
    }
}
