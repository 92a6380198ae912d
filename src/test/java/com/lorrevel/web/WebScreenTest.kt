/*
 * Opens WebActivity by route through PageJumpUtil, takes it with nextActivity, and checks it
 * through Robolectric's shadow web view, which records loads, reloads and back steps. Bridge
 * actions go straight to webCallback as page URL, JSON arguments and action name. Their effects
 * are read from that shadow or from the application's queue of started activities.
 */
package com.lorrevel.web

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorrevel.StandIns
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.constants.RouterPath
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.module_message.ui.activity.WebActivity
import com.lorrevel.module_mine.R
import com.lorrevel.module_mine.click
import com.lorrevel.module_mine.mine
import com.lorrevel.module_mine.mineTab
import com.lorrevel.logIn
import com.lorrevel.nextActivity
import com.lorrevel.signUp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The web page screen: its title bar, refresh, the page's bridge actions, and the shop pages the Mine tab opens in it. */
@RunWith(RobolectricTestRunner::class)
class WebScreenTest {
    /**
     * Its query already has '?', so the address choice below extends it with '&': goods=1:2
     * becomes goods=1:2&addressId=7.
     */
    private val order get() = Constants.BASE_URL + "shop/#/order_details?goods=1:2"

    @Before
    fun setUp() = StandIns.reset()

    /** The order page as the shop opens it through the bridge (no title of its own). */
    private fun orderPage(): WebActivity {
        PageJumpUtil.startActivity(RouterPath.Message.PAGE_WEB, mapOf("url" to order))
        return nextActivity() as WebActivity
    }

    @Test
    fun titleRefreshAndClose() {
        val web = orderPage()
        val view = shadowOf(web.binding.webView)
        view.webChromeClient.onReceivedTitle(web.binding.webView, "确认订单")
        // This title arrives after the first one and must not replace it in the bar.
        view.webChromeClient.onReceivedTitle(web.binding.webView, "mall")
        assertEquals("确认订单", web.binding.layoutTop.tvTitle.text.toString())
        // The next statement fires the listener held in SwipeRefreshLayout's private mListener
        // field, as a pull would, so it depends on that field's name. Exactly one reload must
        // follow.
        assertTrue(web.binding.swRefresh.isEnabled)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(web.binding.swRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(1, view.reloadInvocations)
        // This title turns refresh off and shows the close icon, and clicking that icon must
        // finish the screen.
        view.webChromeClient.onReceivedTitle(web.binding.webView, "修改地址")
        assertFalse(web.binding.swRefresh.isEnabled)
        assertEquals(View.VISIBLE, web.binding.layoutTop.ivClose.visibility)
        web.binding.layoutTop.ivClose.performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun bridgeActionsReachTheApp() {
        signUp("13900000001")
        logIn("13900000001")
        val web = orderPage()
        val view = shadowOf(web.binding.webView)
        // The chosen addressId is appended to the order URL, which the web view then loads.
        web.webCallback(Constants.BASE_URL + "shop/#/consignee?choose=1", """{"addressId":"7"}""", "chooseAddress")
        assertEquals("$order&addressId=7", view.lastLoadedUrl)
        // With history marked as present, goBack must step the web view back once.
        view.setCanGoBack(true)
        web.webCallback(order, "{}", "goBack")
        assertEquals(1, view.goBackInvocations)
        web.webCallback(order, "{}", "customerService")
        val chat = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Only the text after the last dot is compared, so the check holds however the component's
        // short name is written.
        assertEquals("C2CChatActivity", chat.component!!.shortClassName.substringAfterLast('.'))
        assertEquals("在线客服号", chat.getStringExtra("chatName"))
    }

    @Test
    fun pagesOfOtherSitesGetNoBridge() {
        val policy = "http://api.xinghe.example:8999"
        // For this page the test expects the bridge to do nothing, so no screen may start.
        PageJumpUtil.startActivity(RouterPath.Message.PAGE_WEB, mapOf("title" to "隐私政策", "url" to policy))
        (nextActivity() as WebActivity).webCallback(policy, "{}", "navigation_feedback")
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun mineTabOpensOrderCenterAndAddressPages() {
        val mine = mineTab("13900000001").mine()
        val uid = Constants.sLoginbean!!.uid
        // Both rows open the web screen with the user's id in the query, and the order list also
        // asks for orderState=0.
        mine.click(R.id.ll_all)
        val orders = nextActivity() as WebActivity
        assertEquals("订单中心", orders.binding.layoutTop.tvTitle.text.toString())
        assertEquals(Constants.BASE_URL + "shop/#/orders?userId=$uid&orderState=0", shadowOf(orders.binding.webView).lastLoadedUrl)
        mine.click(R.id.ll_address)
        val address = nextActivity() as WebActivity
        assertEquals(Constants.BASE_URL + "shop/#/consignee?userId=$uid", shadowOf(address.binding.webView).lastLoadedUrl)
    }
}
