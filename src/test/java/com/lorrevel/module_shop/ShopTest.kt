/*
 * Tests the shop and cart tabs, which both show web pages in a ShopFragment, and the bridge that
 * turns a call from the shop page into opening another app page. It also tests paying an order
 * from the wallet with a pay password. Page calls are made by invoking webCallback directly with a
 * page URL, a JSON payload and an action name, so no page script runs. orderPage prepares a user
 * with money and a pay password and opens the order URL in WebActivity; the settlement payload
 * then brings up the pay dialog, which payWith fills in. Outcomes are read from toasts, from
 * whether the page finishes, and from balance().
 */
package com.lorrevel.module_shop

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.lorrevel.StandIns
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.constants.RouterPath
import com.lorrevel.common_base.dialog.PwdDialog
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.idleUntil
import com.lorrevel.logIn
import com.lorrevel.module_message.ui.activity.WebActivity
import com.lorrevel.module_mine.balance
import com.lorrevel.module_mine.setPayPassword
import com.lorrevel.module_shop.ui.ShopFragment
import com.lorrevel.nextActivity
import com.lorrevel.signUp
import com.lorrevel.taoyi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

/** The shop tabs, the shop page's bridge into the app, and paying an order from the wallet. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {
    /**
     * A getter, so Constants.BASE_URL is read at each use rather than when the test object is
     * built; goods=1:2 matches goodsId 1 with num 2 in settlement.
     */
    private val order get() = Constants.BASE_URL + "shop/#/order_details?goods=1:2"
    /**
     * The settlement payload an order page sends: two of goods 1, 39.80 in total, plus the
     * receiving details.
     */
    private val settlement = """{"list":[{"goodsId":"1","num":2}],"orderTotalPrice":"39.80","receivingInfo":"张三 13800000000 北京"}"""

    @Before
    fun setUp() = StandIns.reset()

    /**
     * Both tabs hold a ShopFragment, so after the click the one that is not hidden belongs to the
     * tab just shown.
     */
    private fun shopTab(main: Activity, tab: Int): ShopFragment {
        main.findViewById<View>(tab).performClick()
        return (main as FragmentActivity).supportFragmentManager.fragments.first { it is ShopFragment && !it.isHidden } as ShopFragment
    }

    /**
     * The shadow WebView records the URL it was last asked to load.
     */
    private fun ShopFragment.loadedUrl() = shadowOf(requireView().findViewById<WebView>(com.lorrevel.module_shop.R.id.web_view)).lastLoadedUrl

    private fun ShopFragment.title() = requireView().findViewById<android.widget.TextView>(com.lorrevel.module_shop.R.id.tv_title).text

    /** A user with [yuan] in the wallet and a pay password, on the order page that the shop opens through the bridge. */
    private fun orderPage(yuan: String): WebActivity {
        // This class has no tel field, so the order user is signed up with a fixed number of its
        // own.
        signUp("13900000001")
        Backend.topUp("13900000001", yuan)
        logIn("13900000001")
        setPayPassword("13900000001")
        // Opens the order page by route with a url extra, as the bridge test shows the cart doing.
        PageJumpUtil.startActivity(RouterPath.Message.PAGE_WEB, mapOf("url" to order))
        return nextActivity() as WebActivity
    }

    /**
     * Types the password into the first EditText of the latest dialog; no button is tapped after
     * that, and the tests wait only for the toast that follows.
     */
    private fun payWith(password: String) = findEdit(ShadowDialog.getLatestDialog().window!!.decorView)!!.setText(password)

    /**
     * Depth first: a view that is itself an EditText is returned, otherwise the first one found
     * under its children.
     */
    private fun findEdit(v: View): EditText? = v as? EditText
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findEdit(g.getChildAt(it)) } }

    private fun toast(text: String) = idleUntil { ShadowToast.getTextOfLatestToast() == text }


    @Test
    fun shopTabsShowTheConfiguredPages() {
        signUp("13900000001")
        val main = logIn("13900000001")
        val shop = shopTab(main, R.id.tab_shop)
        // The shop tab loads the shop root and the cart tab loads the shoppingCart route, each
        // with its own title.
        assertEquals(listOf(Constants.BASE_URL + "shop/#/", "商城"), listOf(shop.loadedUrl(), shop.title()))
        val cart = shopTab(main, R.id.tab_cart)
        assertEquals(listOf(Constants.BASE_URL + "shop/#/shoppingCart", "购物车"), listOf(cart.loadedUrl(), cart.title()))
    }

    @Test
    fun shopPageBridgeOpensTheOrderPage() {
        signUp("13900000001")
        val cart = shopTab(logIn("13900000001"), R.id.tab_cart)
        // A cart-page call with goods 1:2 and the action order_details must open WebActivity on
        // the same URL that order builds.
        cart.webCallback(Constants.SHOP_SHOP_CART, """{"goods":"1:2"}""", "order_details")
        val web = nextActivity() as WebActivity
        assertEquals(order, shadowOf(web.binding.webView).lastLoadedUrl)
    }

    @Test
    fun orderIsPaidFromTheWallet() {
        val web = orderPage("100")
        // navigation_settlement with 39.80 due and 100 in the wallet opens the pay dialog.
        web.webCallback(order, settlement, "navigation_settlement")
        payWith("123456")
        toast("支付成功")
        assertTrue(web.isFinishing)
        // 100 − 39.80 leaves 60.20, compared within 0.001 because balance() returns a Double.
        assertEquals(60.2, balance(), 0.001)
    }

    @Test
    fun payRefusedWithoutEnoughMoneyOrWithWrongPassword() {
        // 39.79 is one cent short of 39.80, so the shortfall toast shows and no pay dialog opens.
        val web = orderPage("39.79")
        web.webCallback(order, settlement, "navigation_settlement")
        toast("零钱不足，请先充值!")
        assertFalse(ShadowDialog.getLatestDialog() is PwdDialog)

        // Cutting the order to one item at 19.90 fits the balance, so the dialog opens; the wrong
        // password keeps the page open and the balance at 39.79.
        web.webCallback(order, settlement.replace("39.80", "19.90").replace("\"num\":2", "\"num\":1"), "navigation_settlement")
        payWith("111111")
        toast("支付密码错误")
        assertFalse(web.isFinishing)
        assertEquals(39.79, balance(), 0.001)
    }
}
