/*
 * Tests the wallet screen and what it leads to: the coin lock switch, recharge and withdraw with a
 * bank card chooser, setting and resetting the pay password, the bill list with paging, filters
 * and search, and binding and unbinding bank cards. A test either uses wallet(), which logs in
 * with a balance and waits for the wallet to load, or signs up users and seeds the backend with
 * cards and top-ups before logging in, whenever that data must exist at first load. Switches are
 * changed through flip, so the screens take the change as a user's tap. Outcomes are checked on
 * screen and on the server through api, and SMS steps use enterSmsCode or Backend.lastSmsCode.
 */
package com.lorrevel.module_mine

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorrevel.StandIns
import com.lorrevel.common_base.dialog.CommonDialog
import com.lorrevel.idleUntil
import com.lorrevel.nextActivity
import com.lorrevel.signUp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend

/** The wallet and what it reaches: coin lock, recharge, withdraw, pay password, bills, bank cards. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    /**
     * Phone number of the wallet user in every test here; the shop tests use a different number of
     * their own.
     */
    private val tel = "13800000002"

    @Before
    fun setUp() = StandIns.reset()

    /** Lets the last answers land here, not in the next test. */
    @After
    fun tearDown() = awaitLoaded()

    /** Opens the wallet from the Mine tab. */
    private fun wallet(yuan: String? = "50"): Activity {
        // yuan is passed to mineTab as the starting balance; the default of 50 shows on the wallet
        // as 50.0.
        mineTab(tel, yuan).mine().click(R.id.ll_money)
        val wallet = nextActivity()
        // Waits for the wallet's requests, so the balance and switches are filled before callers
        // read them.
        awaitLoaded()
        return wallet
    }

    /** The user flips a switch with a finger (the screens only react to pressed switches). */
    private fun flip(sw: Switch) {
        sw.isPressed = true
        sw.performClick()
        // Released again, so that when the screen later sets the switch back by itself, as the
        // next test expects, the switch is no longer pressed.
        sw.isPressed = false
    }

    @Test
    fun walletShowsBalanceAndTurnsTheCoinLockOnWithAnSmsCode() {
        val wallet = wallet()
        assertEquals("50.0", wallet.text(R.id.tv_money))
        val lock = wallet.findViewById<Switch>(R.id.sw_safe)
        assertFalse(lock.isChecked)
        flip(lock)
        // Turning the lock on first opens a verify dialog rather than changing the lock at once.
        assertEquals("钱包操作需要输入验证码", dialog<com.lorrevel.common_base.dialog.VerifyCodeDialog>().findViewById<android.widget.TextView>(R.id.tv_message).text)
        enterSmsCode(tel)
        // The test waits until the server reports coinLock 1, then expects the switch to show on.
        idleUntil { api { it.getUserInfo() }.data!!.coinLock == 1 }
        assertTrue(lock.isChecked)
    }

    @Test
    fun coinLockFlipsBackOnCancelAWrongCodeAndADroppedRequest() {
        val wallet = wallet()
        val lock = wallet.findViewById<Switch>(R.id.sw_safe)
        flip(lock)
        // Cancelling the dialog turns the switch back off.
        dialog<com.lorrevel.common_base.dialog.VerifyCodeDialog>().findViewById<View>(R.id.negative).performClick()
        assertFalse(lock.isChecked)
        flip(lock)
        // 000000 is refused as a code here: the error toast shows, the switch turns back off, and
        // the server keeps coinLock at 0.
        enterSmsCode(tel, "000000")
        awaitToast("短信验证码错误或已过期")
        idleUntil { !lock.isChecked }
        assertEquals(0, api { it.getUserInfo() }.data!!.coinLock)
        flip(lock) // and when the request fails on a dropped connection
        val d = dialog<com.lorrevel.common_base.dialog.VerifyCodeDialog>()
        d.findViewById<EditText>(R.id.et_code).setText("000000")
        // The same wrong code is sent on a dropped connection, so the request fails in transport
        // instead of being answered; the switch must still turn back off.
        com.lorrevel.dropConnection { d.findViewById<View>(R.id.positive).performClick() }
        idleUntil { !lock.isChecked }
    }

    @Test
    fun rechargeAndWithdrawFillAmountsAndPickACard() {
        // Cards and money are put on the backend before login, so the wallet and the card chooser
        // find them on first load.
        signUp(tel)
        Backend.addBankCard(tel, "招商银行", "1", "6225880012345678")
        Backend.addBankCard(tel, "中国光大银行", "1", "6226620012345679")
        Backend.topUp(tel, "50")
        val main = com.lorrevel.logIn(tel) as androidx.fragment.app.FragmentActivity
        main.findViewById<View>(com.lorrevel.taoyi.R.id.tab_mine).performClick()
        main.mine().click(R.id.ll_money)
        val wallet = nextActivity()
        wallet.click(R.id.ll_recharge)
        val recharge = nextActivity()
        // The recharge screen shows the backend's withdrawMessage as its hint.
        idleUntil { recharge.text(R.id.tv_hint) == Backend.state().withdrawMessage }
        // tv_3 fills the amount field with 500.
        recharge.click(R.id.tv_3)
        assertEquals("500", recharge.text(R.id.et_money))
        wallet.click(R.id.tv_withdrawal)
        val withdraw = nextActivity()
        assertEquals("50.0", withdraw.text(R.id.tv_yue))
        // tv_withdrawal on this screen fills the whole balance, 50.0, into the amount field.
        withdraw.click(R.id.tv_withdrawal)
        assertEquals("50.0", withdraw.text(R.id.et_money))
        awaitLoaded()
        withdraw.click(R.id.ll_withdrawal_type)
        val chooser = ShadowDialog.getLatestDialog()
        // Confirming before a card is picked shows a toast and leaves the chooser open.
        chooser.findViewById<View>(R.id.tv_confirm).performClick()
        awaitToast("请选择银行卡")
        // Row 1 is the second card added, 中国光大银行, and its icon must come from icon_bank_gd.
        val icon = chooser.findViewById<RecyclerView>(R.id.rv).row(1).findViewById<android.widget.ImageView>(R.id.iv_type)
        assertEquals(R.drawable.icon_bank_gd, org.robolectric.Shadows.shadowOf(icon.drawable).createdFromResId)
        // Picking row 0 and confirming shows bank, card type and last four digits:
        // 6225880012345678 with type "1" gives 招商银行借记卡[5678].
        chooser.findViewById<RecyclerView>(R.id.rv).tapRow(0)
        chooser.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("招商银行借记卡[5678]", withdraw.text(R.id.tv_type))
    }

    @Test
    fun payPasswordIsSetThenResetWithSmsCodes() {
        signUp(tel)
        // Signed up second, this user gets uid 100002 and receives the transfers at the end.
        signUp("13800000009")
        Backend.topUp(tel, "5")
        val main = com.lorrevel.logIn(tel) as androidx.fragment.app.FragmentActivity
        // Real-name authentication comes first, because setting a pay password requires it (see
        // the next test).
        verifyRealName()
        main.findViewById<View>(com.lorrevel.taoyi.R.id.tab_mine).performClick()
        main.mine().click(R.id.ll_money)
        val wallet = nextActivity()
        awaitLoaded()
        wallet.click(R.id.ll_pay_pw)
        val payPw = nextActivity()
        payPw.click(R.id.ll_set_pw)
        val set = nextActivity()
        assertEquals("设置支付密码", set.text(R.id.tv_title))
        set.type(R.id.passwordInputView, "123456")
        set.click(R.id.btn_submit)
        // Submitting the password asks for an SMS code before anything is saved.
        enterSmsCode(tel)
        awaitToast("设置支付密码成功")
        idleUntil { set.isFinishing }
        // Once a pay password is set, authState moves to payAuth.
        assertEquals("payAuth", api { it.getUserInfo() }.data!!.authState)
        payPw.click(R.id.tv_reset_pay_pw)
        val reset = nextActivity()
        assertEquals("重置支付密码", reset.text(R.id.tv_title))
        reset.click(R.id.tv_sms)
        // After the code is sent, the button shows a countdown ending in s, which marks that the
        // code can now be read from the backend.
        idleUntil { reset.text(R.id.tv_sms).endsWith("s") }
        reset.type(R.id.et_pw, "654321")
        reset.type(R.id.et_confirm_pw, "654321")
        reset.type(R.id.et_sms, Backend.lastSmsCode(tel))
        reset.click(R.id.btn_submit)
        idleUntil { reset.isFinishing }
        // The old password 123456 is refused, while the new 654321 lets a 1-yuan transfer through
        // with code 200.
        assertEquals("支付密码错误", api { it.transfer(body("toUid" to "100002", "money" to "1", "payPass" to "123456")) }.msg)
        assertEquals(200, api { it.transfer(body("toUid" to "100002", "money" to "1", "payPass" to "654321")) }.code)
    }

    @Test
    fun payPasswordNeedsRealNameAndResetChecksItsFields() {
        val main = mineTab(tel)
        main.mine().click(R.id.ll_money)
        nextActivity().click(R.id.ll_pay_pw)
        val payPw = nextActivity()
        // Resetting before any pay password exists only shows a toast.
        payPw.click(R.id.tv_reset_pay_pw)
        awaitToast("请先设置支付密码")
        payPw.click(R.id.ll_set_pw)
        // Setting a password without real-name authentication asks first, and confirming opens
        // AuthNameActivity.
        assertEquals("请先进行实名认证", dialog<CommonDialog>().findViewById<android.widget.TextView>(R.id.message).text)
        confirmDialog()
        assertTrue(nextIntent().component!!.className.endsWith("AuthNameActivity"))
        verifyRealName()
        // setPayPassword then sets one directly, so the status screen reads 已设置.
        setPayPassword(tel)
        main.mine().click(R.id.ll_money)
        // also waits for the wallet to load before the pay password row is tapped.
        nextActivity().also { awaitLoaded() }.click(R.id.ll_pay_pw)
        val status = nextActivity()
        assertEquals("已设置", status.text(R.id.tv_status))
        status.click(R.id.tv_reset_pay_pw)
        val reset = nextActivity()
        // Each step fills both fields and submits: empty fields first, then a mismatch, then
        // matching passwords with no SMS code.
        val steps = listOf(Triple("", "", "请输入密码"), Triple("111111", "222222", "请保证密码输入一致"), Triple("111111", "111111", "请输入短信验证码"))
        for ((pw, confirm, toast) in steps) {
            reset.type(R.id.et_pw, pw)
            reset.type(R.id.et_confirm_pw, confirm)
            reset.click(R.id.btn_submit)
            awaitToast(toast)
        }
        // With the matching 111111 still in place, a wrong code is refused and the screen stays
        // open.
        reset.type(R.id.et_sms, "000000")
        reset.click(R.id.btn_submit)
        awaitToast("短信验证码错误或已过期")
        assertFalse(reset.isFinishing)
    }

    @Test
    fun billListPagesFiltersByTypeAndOpensABill() {
        signUp(tel)
        // Top-ups of 1 to 25 yuan make 25 entries, more than one 20-row page.
        repeat(25) { Backend.topUp(tel, "${it + 1}") }
        val main = com.lorrevel.logIn(tel) as androidx.fragment.app.FragmentActivity
        main.findViewById<View>(com.lorrevel.taoyi.R.id.tab_mine).performClick()
        main.mine().click(R.id.ll_money)
        nextActivity().click(R.id.tv_right)
        val bills = nextActivity()
        // The first page holds 20 entries, and loading more adds the last 5 to make 25.
        idleUntil { bills.text(R.id.tv_num) == "当日账单  共有20条数据" }
        val rv = bills.findViewById<RecyclerView>(R.id.rv)
        val adapter = rv.adapter as BaseQuickAdapter<*, *>
        adapter.loadMoreModule.loadMoreToLoading()
        idleUntil { bills.text(R.id.tv_num) == "当日账单  共有25条数据" }
        // Choosing a type reloads from page one: 充值 shows 20 entries, and 提现 shows 0 because the
        // user has made only top-ups.
        filter(bills, "充值")
        idleUntil { bills.text(R.id.tv_num) == "当日账单  共有20条数据" }
        // The chosen label takes the place of the tv_right text.
        assertEquals("充值", bills.text(R.id.tv_right))
        filter(bills, "提现")
        idleUntil { bills.text(R.id.tv_num) == "当日账单  共有0条数据" }
        assertEquals("提现", bills.text(R.id.tv_right))
        filter(bills, "全部")
        idleUntil { bills.text(R.id.tv_num) == "当日账单  共有20条数据" }
        adapter.loadMoreModule.loadMoreToLoading()
        idleUntil { bills.text(R.id.tv_num) == "当日账单  共有25条数据" }
        bills.click(R.id.iv_filter) // today's bills: the first page again, in place of the two loaded
        // The date dialog is built in code, so its confirm button is found by its text.
        com.lorrevel.views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is android.widget.TextView && it.text == "确定" }.performClick()
        // A picked date changes the 当日 prefix, so only the end of the text is checked.
        idleUntil { bills.text(R.id.tv_num).endsWith("日账单  共有20条数据") }
        filter(bills, "全部") // the type filter clears the date
        idleUntil { bills.text(R.id.tv_num) == "当日账单  共有20条数据" }
        // The list is newest first, so row 0 is the 25th top-up and shows 25.00; a top-up bill has
        // no link to a transfer.
        rv.tapRow(0)
        val detail = nextActivity()
        idleUntil { detail.text(R.id.tv_money) == "25.00" }
        assertEquals("零钱充值", detail.text(R.id.tv_type))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tv_look).visibility)
    }

    @Test
    fun transferBillOpensTheTransferAndSearchFindsIt() {
        // Signed up first, this user gets uid 100001 and receives the transfer below.
        signUp("13800000009")
        signUp(tel)
        Backend.topUp(tel, "10")
        com.lorrevel.logIn(tel)
        setPayPassword(tel)
        repeat(20) { Backend.topUp(tel, "1") } // a second page under the transfer
        // Balance worked through: 10 + 20 × 1 − 3 = 27, which the transfer's bill shows as ¥27.00
        // after the payment.
        api { it.transfer(body("toUid" to "100001", "money" to "3", "payPass" to "123456")) }
        // Opens the bill list by its route instead of through the wallet.
        com.lorrevel.common_base.util.PageJumpUtil.startActivity("/module_mine/bill_list")
        val bills = nextActivity()
        // The user now has 22 bills, so the first page shows 20 of them.
        idleUntil { bills.text(R.id.tv_num).endsWith("共有20条数据") }
        bills.type(R.id.et_search, "转账")
        bills.click(R.id.tv_search)
        com.lorrevel.idleFor(500) // nothing loads under the result
        assertEquals("当日账单  共有1条数据", bills.text(R.id.tv_num))
        val rv = bills.findViewById<RecyclerView>(R.id.rv)
        // The search leaves exactly one row, the transfer, with no further page added under it.
        assertEquals(1, (rv.adapter as BaseQuickAdapter<*, *>).data.size)
        rv.tapRow(0)
        val detail = nextActivity()
        // A transfer bill shows tv_look, which opens the transfer itself, showing ¥3.00.
        idleUntil { detail.text(R.id.tv_look) == "查看转账" }
        assertEquals("¥27.00", detail.text(R.id.tv_affter_money))
        detail.click(R.id.tv_look)
        val transfer = nextActivity()
        idleUntil { "¥3.00" in com.lorrevel.texts(transfer.window.decorView) }
    }

    @Test
    fun bankCardsAreListedUnboundAndAddingAsksForRealName() {
        signUp(tel)
        Backend.addBankCard(tel, "招商银行", "1", "6225880012345678")
        // A second card of type "2"; after the first card is unbound, only its bank name is
        // checked.
        Backend.addBankCard(tel, "中国农业银行", "2", "6228480011112222")
        val main = com.lorrevel.logIn(tel) as androidx.fragment.app.FragmentActivity
        main.findViewById<View>(com.lorrevel.taoyi.R.id.tab_mine).performClick()
        main.mine().click(R.id.ll_money)
        nextActivity().click(R.id.ll_bank_card)
        val cards = nextActivity()
        val rv = cards.findViewById<RecyclerView>(R.id.rv_bank_card)
        // Row 0 shows the bank, the card type and the number masked to its last four digits.
        idleUntil { rows(rv) == 2 }
        assertEquals(listOf("招商银行", "借记卡", "**** **** **** 5678"), com.lorrevel.texts(rv.row(0)))
        // The delete icon on row 0 asks before unbinding; confirming leaves one row on screen and
        // only 中国农业银行 on the server.
        rv.tapRow(0, R.id.iv_delete)
        assertEquals("是否解除绑定银行卡？", dialog<CommonDialog>().findViewById<android.widget.TextView>(R.id.message).text)
        confirmDialog()
        idleUntil { rows(rv) == 1 }
        assertEquals(listOf("中国农业银行"), api { it.bankCardList(body()) }.data!!.map { it["bankName"] })
        // Adding a card without real-name authentication asks first and leads to AuthNameActivity.
        cards.click(R.id.iv_right)
        assertEquals("请先实名认证", dialog<CommonDialog>().findViewById<android.widget.TextView>(R.id.message).text)
        confirmDialog()
        assertTrue(nextIntent().component!!.className.endsWith("AuthNameActivity"))
        verifyRealName()
        // The old list is closed and opened again, so a fresh screen is built after
        // verifyRealName.
        cards.finish()
        main.mine().click(R.id.ll_money)
        nextActivity().click(R.id.ll_bank_card)
        val again = nextActivity()
        // Gives the new screen a fixed second for its requests before add is tapped.
        com.lorrevel.idleFor(1000)
        again.click(R.id.iv_right)
        assertEquals("添加银行卡", (nextActivity()).text(R.id.tv_title))
    }

    /** Opens the type filter over the bill list and taps the label. */
    private fun filter(bills: Activity, label: String) {
        bills.click(R.id.tv_right)
        // The type filter is a popup window, found through the application's shadow.
        val popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow
        val list = popup.contentView.findViewById<RecyclerView>(R.id.recyclerView)
        // Taps the first row whose only text is label.
        list.tapRow((0 until rows(list)).first { com.lorrevel.texts(list.row(it)) == listOf(label) })
    }
}
