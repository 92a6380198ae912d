/*
 * Walks red packets and transfers through the chat UI, with A paying and B receiving, and checks
 * wallet balances after each step. setUp signs up both users, befriends them and creates a shared
 * group. payer tops A up and sets a pay password. sendRed and transfer fill the payment screen,
 * pay through the password dialog, and then use returnResult. returnResult hands the finished
 * screen's result intent to the chat with receiveResult, and the chat then shows the new message.
 */
package com.lorrevel.module_message.redpacket

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lorrevel.StandIns
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.befriend
import com.lorrevel.common_base.dialog.PwdDialog
import com.lorrevel.common_base.widget.PasswordInputView
import com.lorrevel.idleUntil
import com.lorrevel.logIn
import com.lorrevel.module_message.R
import com.lorrevel.module_message.chat.openConversation
import com.lorrevel.module_message.chat.openFriendChat
import com.lorrevel.tap
import com.lorrevel.views
import com.lorrevel.module_message.databinding.ActivitySendRedPackageBinding
import com.lorrevel.module_message.ui.activity.redpacket.RedPackageCommonDetailActivity
import com.lorrevel.module_message.ui.activity.redpacket.RedPackageDetailActivity
import com.lorrevel.module_message.ui.activity.redpacket.SendRedPackageActivity
import com.lorrevel.module_message.ui.activity.redpacket.TransferAccountActivity
import com.lorrevel.module_message.ui.activity.redpacket.TransferAccountDetailActivity
import com.lorrevel.module_message.widget.dialog.RedDialog
import com.lorrevel.module_mine.balance
import com.lorrevel.module_mine.setPayPassword
import com.lorrevel.nextActivity
import com.lorrevel.signUp
import com.lorrevel.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import stubs.im.ImStore

/** Red packets and transfers in chats, between A (13900000001, "用户0001") and B (13900000002, "用户0002"). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // every message of the chat on screen
class RedPacketTest {
    /**
     * These hold the user ids that signUp returns for A and B. They are used for ImStore and as
     * the exclusive receiver.
     */
    private lateinit var a: String
    private lateinit var b: String

    @Before
    fun setUp() {
        StandIns.reset()
        a = signUp(A)
        b = signUp(B)
        befriend(a, b)
        ImStore.get().createGroup(a, "Work", "家人群", listOf(b))
    }

    @Test
    fun oneToOneRedPacketIsOpenedAndRecorded() {
        val chat = payer("100").let { openFriendChat(it, "用户0002") }
        sendRed(chat) { etTotal.setText("8.88"); etWord.setText("一对一红包") }
        // payer gave A 100, so sending 8.88 leaves 91.12.
        assertEquals(91.12, balance(), 0.001)

        val got = openConversation(logIn(B), "用户0001")
        tap(got, "一对一红包")
        // Tapping an unopened packet shows a RedDialog, and open presses its open button.
        open()
        val detail = nextActivity() as RedPackageCommonDetailActivity
        idleUntil { texts(detail.window.decorView).containsAll(listOf("用户0001的红包", "1个红包共8.88元")) }
        idleUntil { "你领取了用户0001的红包" in texts(got.window.decorView) }
        // B began with an empty wallet, so the balance equals the packet.
        assertEquals(8.88, balance(), 0.001)
        assertEquals(8.88, Constants.sLoginbean!!.money, 0.001) // B may spend it at once
        tap(got, "一对一红包") // opened before: straight to the detail
        assertTrue(nextActivity() is RedPackageCommonDetailActivity)

        tap(detail, "红包记录")
        val records = nextActivity()
        idleUntil { "共收到1个红包，合计8.88元" in texts(records.window.decorView) }
        tap(records, "发出的红包")
        // B has sent nothing, so the sent tab shows zero packets and 0.00.
        idleUntil { "共发出0个红包，合计0.00元" in texts(records.window.decorView) }
    }

    @Test
    fun groupRedPacketsOfEachKindAreOpened() {
        val chat = payer("100").let { openConversation(it, "家人群", group = true) }
        // The lucky packet of 10 is split between 2 receivers. B's share is unknown in advance and
        // is read from the detail page.
        sendRed(chat, "拼手气红包") { etTotal.setText("10"); etRedNum.setText("2"); etWord.setText("拼手气") }
        // 1.5 for each of 2 receivers makes 3.00, matching the detail text below.
        sendRed(chat, "普通红包") { etSingle.setText("1.5"); etRedNum.setText("2"); etWord.setText("普通") }
        sendRed(chat, "专属红包") { etTotal.setText("5"); etExclusive.setText(b); etWord.setText("专属") }
        // 100 minus 10, 3 and 5 leaves 82.
        assertEquals(82.0, balance(), 0.001)

        val group = openConversation(logIn(B), "家人群", group = true)
        tap(group, "拼手气")
        open()
        val lucky = nextActivity() as RedPackageDetailActivity
        idleUntil { texts(lucky.window.decorView).any { it.startsWith("2个红包共10.00元,还剩") } }
        // The share is the amount after the ¥ sign of the first text that starts with it.
        val share = texts(lucky.window.decorView).first { it.startsWith("¥") }.drop(1).toDouble()
        tap(group, "普通")
        open()
        val ordinary = nextActivity() as RedPackageCommonDetailActivity
        idleUntil { "2个红包共3.00元" in texts(ordinary.window.decorView) }
        tap(group, "给用户0002的专属红包")
        open()
        val exclusive = nextActivity() as RedPackageDetailActivity
        idleUntil { texts(exclusive.window.decorView).containsAll(listOf("¥5.00", "1个红包共5.00元")) }
        // B's balance is the lucky share plus 1.5 from the ordinary packet plus all 5 of the
        // exclusive one.
        assertEquals(share + 1.5 + 5, balance(), 0.001)
    }

    @Test
    fun transferIsSentAndAccepted() {
        val chat = payer("100").let { openFriendChat(it, "用户0002") }
        transfer(chat, "20", "饭钱")
        // 100 minus the 20 transferred.
        assertEquals(80.0, balance(), 0.001)

        val got = openConversation(logIn(B), "用户0001")
        tap(got, "饭钱")
        val detail = nextActivity() as TransferAccountDetailActivity
        idleUntil { texts(detail.window.decorView).containsAll(listOf("待你收款", "¥20.00")) }
        tap(detail, "收款")
        idleUntil { "已收款" in texts(detail.window.decorView) }
        // Accepting in the detail also posts a received message into the chat.
        idleUntil { "已收款" in texts(got.window.decorView) } // the "received" message
        assertEquals(20.0, balance(), 0.001)
        assertEquals(20.0, Constants.sLoginbean!!.money, 0.001)
    }

    @Test
    fun expiredTransferAnswers507AndExpiredRedPacketIsRefunded() {
        val chat = payer("100").let { openFriendChat(it, "用户0002") }
        transfer(chat, "30", "过期的钱")
        sendRed(chat) { etTotal.setText("6"); etWord.setText("过期红包") }
        // Moving the Backend clock on by 25 hours puts both the transfer and the packet past the
        // 24 hours the refund toast names.
        Backend.advanceClock(25 * 3600 * 1000L)
        val got = openConversation(logIn(B), "用户0001")
        tap(got, "过期的钱")
        idleUntil { ShadowToast.getTextOfLatestToast() == "转账超时" }
        idleUntil { "已过期" in texts(got.window.decorView) }
        tap(got, "过期红包")
        idleUntil { ShadowToast.getTextOfLatestToast() == "该红包已超过24小时，已退回" }
        idleUntil { "红包已被退款" in texts(got.window.decorView) }
        // B got nothing. A has the 30 transfer and the 6 packet back, so A is at 100 again.
        assertEquals(0.0, balance(), 0.001)
        logIn(A)
        assertEquals(100.0, balance(), 0.001)
    }

    @Test
    fun badInputAndWrongPayPasswordAreRefused() {
        // Only 10 in the wallet lets the amount of 20 below fail for lack of funds.
        val main = payer("10")
        val chat = openConversation(main, "家人群", group = true)
        tap(chat, "+")
        tap(chat, "红包")
        val screen = nextActivity() as SendRedPackageActivity
        val form = screen.binding
        fun refused(toast: String) {
            form.tvConfirm.performClick()
            idleUntil { ShadowToast.getTextOfLatestToast() == toast }
        }
        // Checks run in a fixed order and each click stops at the first failure. The order is
        // amount, count, the lucky minimum of 2, the group size, the exclusive receiver, then the
        // balance.
        refused("请输入金额")
        form.etTotal.setText("5")
        refused("请输入红包个数")
        form.etRedNum.setText("1")
        refused("拼手气红包最少2个")
        // Three exceeds the two members of the group.
        form.etRedNum.setText("3")
        refused("红包个数不可大于总人数")
        pick(screen, "专属红包")
        refused("请选择红包领取人")
        form.etExclusive.setText(b)
        form.etTotal.setText("20")
        refused("零钱不足，请先充值!")
        form.etTotal.setText("5")
        form.tvConfirm.performClick()
        // 000000 is not the pay password. The screen stays open and the balance is unchanged.
        pay("000000")
        idleUntil { ShadowToast.getTextOfLatestToast() == "支付密码错误" }
        assertFalse(screen.isFinishing)
        assertEquals(10.0, balance(), 0.001)

        val c2c = openFriendChat(main, "用户0002")
        tap(c2c, "+")
        tap(c2c, "转账")
        // The transfer screen refuses a confirm with an empty amount in the same way.
        nextActivity().findViewById<View>(R.id.tv_confirm).performClick() // no amount
        idleUntil { ShadowToast.getTextOfLatestToast() == "请输入金额" }
    }

    /** A logs in with [yuan] in the wallet and a pay password set. */
    private fun payer(yuan: String): Activity {
        // The top-up goes to the Backend before A logs in.
        Backend.topUp(A, yuan)
        return logIn(A).also { setPayPassword(A) }
    }

    private fun pay(password: String = "123456") {
        // isShowing is checked too, so an older PwdDialog does not count. Typing the password is
        // the whole payment step, with no further click.
        idleUntil { (ShadowDialog.getLatestDialog() as? PwdDialog)?.isShowing == true }
        (views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is PasswordInputView } as EditText).setText(password)
    }

    private fun pick(screen: SendRedPackageActivity, type: String) {
        screen.binding.tvRedType.performClick()
        // The item is chosen by its position among the three kinds, the order in which the type
        // dialog lists them.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(listOf("拼手气红包", "普通红包", "专属红包").indexOf(type))
    }

    /** The chat input's red packet entry: fill the form, confirm, pay; the packet is sent into [chat]. */
    private fun sendRed(chat: Activity, type: String? = null, fill: ActivitySendRedPackageBinding.() -> Unit) {
        val list = views(chat.window.decorView).first { it is RecyclerView } as RecyclerView
        // The item count before sending lets the wait end once the chat holds one more message.
        val before = list.adapter!!.itemCount
        tap(chat, "+")
        tap(chat, "红包")
        val screen = nextActivity() as SendRedPackageActivity
        // Without a type, the screen's default kind is sent.
        if (type != null) pick(screen, type)
        screen.binding.fill()
        screen.binding.tvConfirm.performClick()
        returnResult(chat, screen)
        idleUntil { list.adapter!!.itemCount > before }
    }

    private fun transfer(chat: Activity, money: String, remark: String) {
        tap(chat, "+")
        tap(chat, "转账")
        val screen = nextActivity() as TransferAccountActivity
        screen.findViewById<EditText>(R.id.et_money).setText(money)
        screen.findViewById<EditText>(R.id.et_remark).setText(remark)
        screen.findViewById<View>(R.id.tv_confirm).performClick()
        returnResult(chat, screen)
        // A transfer counts as sent once its remark shows in the chat.
        idleUntil { remark in texts(chat.window.decorView) }
    }

    private fun returnResult(chat: Activity, screen: Activity) {
        pay()
        // The result intent is read only after payment has finished the screen.
        idleUntil { screen.isFinishing }
        // Passes the original request intent and the screen's result to the chat, which then sends
        // the packet or transfer message.
        shadowOf(chat).receiveResult(screen.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
    }

    /** Opens the red packet shown in the dialog. */
    private fun open() {
        // Waits for a RedDialog that is showing before pressing its open button.
        idleUntil { (ShadowDialog.getLatestDialog() as? RedDialog)?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_open).performClick()
    }

    companion object {
        /**
         * A and B are phone numbers. signUp turns them into the user ids kept in a and b.
         */
        const val A = "13900000001"
        const val B = "13900000002"
    }
}
