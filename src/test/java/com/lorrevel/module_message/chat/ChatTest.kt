/*
 * Checks chats through the UI. Two users are signed up and befriended. Messages go in through the
 * app's input or straight into ImStore as custom JSON. The test then logs in as the receiver and
 * reads the messages back from the view tree with texts and views. The top-level helpers
 * openFriendChat, openConversation and send are shared with other test files. Both open helpers
 * wait for InputView's red packet flag before they return, so later taps on the input's "+" panel
 * find its entries.
 */
package com.lorrevel.module_message.chat

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrevel.StandIns
import com.lorrevel.befriend
import com.lorrevel.idleUntil
import com.lorrevel.logIn
import com.lorrevel.module_message.ui.activity.chat.C2CChatActivity
import com.lorrevel.module_message.ui.activity.chat.GroupChatActivity
import com.lorrevel.nextActivity
import com.lorrevel.signUp
import com.lorrevel.taoyi.R
import com.lorrevel.texts
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.InputView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import stubs.im.ImStore
import com.lorrevel.views
import com.lorrevel.tap

/** Chats: text between two users in a one-to-one and a group chat; custom messages shown by their holders. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @Before
    fun setUp() = StandIns.reset()

    @Test
    fun textSentInOneToOneAndGroupChatReachesTheOtherUser() {
        val a = signUp("13900000001")
        val b = signUp("13900000002")
        befriend(a, b)
        // A creates the group with B as a member, so the group appears in both users' group lists.
        ImStore.get().createGroup(a, "Work", "家人群", listOf(b))
        var main = logIn("13900000001")
        val c2c = openFriendChat(main, "用户0002")
        assertTrue(c2c is C2CChatActivity)
        send(c2c, "你好，B")
        val group = openConversation(main, "家人群", group = true)
        assertTrue(group is GroupChatActivity)
        send(group, "大家好")

        // Logging in as B on the same device replaces A's session. B reads from the same ImStore.
        main = logIn("13900000002")
        val fromA = openConversation(main, "用户0001")
        // Messages arrive asynchronously, so their text is awaited, not asserted at once.
        idleUntil { "你好，B" in texts(fromA.window.decorView) }
        val inGroup = openConversation(main, "家人群", group = true)
        idleUntil { "大家好" in texts(inGroup.window.decorView) }
    }

    @Test
    fun chatOpensWhileTheServerIsSlow() {
        befriend(signUp("13900000001"), signUp("13900000002"))
        val main = logIn("13900000001")
        main.findViewById<View>(R.id.tab_contacts).performClick()
        tap(main, "用户0002")
        val profile = nextActivity()
        // The Backend class lock is held while the test taps. A chat that waits for the server
        // cannot open until the lock is released.
        val millis = synchronized(Backend::class.java) { // the server answers nothing meanwhile
            tap(profile, "发消息")
            val start = System.currentTimeMillis()
            nextActivity()
            System.currentTimeMillis() - start
        }
        // Five seconds of wall-clock time is the limit, measured around opening the chat.
        assertTrue("chat took $millis ms to open", millis < 5000)
    }

    @Test
    fun customMessagesShowWithTheirHolders() {
        val a = signUp("13900000001")
        val b = signUp("13900000002")
        val im = ImStore.get()
        // Each custom JSON carries a businessID that chooses its row holder. The test expects each
        // kind's own fields on screen.
        im.sendCustom(b, a, null, """{"businessID":"Poke","content":"戳了戳你"}""")
        im.sendCustom(b, a, null, """{"businessID":"TextCustom","text":"自定义文字"}""")
        im.sendCustom(b, a, null, """{"businessID":"SystemNotice","title":"系统维护","content":"今晚停机一小时"}""")
        // PaySys nests its data as a JSON string, so the inner quotes are escaped.
        im.sendCustom("pay_system", a, null, """{"businessID":"PaySys","data":"{\"actualAmount\":\"49.00\",\"amount\":\"50.00\",""" +
                """\"date\":1700000000000,\"payWay\":\"银行卡\",\"subTitle\":\"提现到账\",\"title\":\"提现通知\",\"type\":2,\"withdrawalFee\":\"1.00\"}"}""")
        val main = logIn("13900000001")
        val chat = openConversation(main, "用户0002")
        idleUntil { texts(chat.window.decorView).containsAll(listOf("戳了戳你", "自定义文字", "系统维护", "今晚停机一小时")) }
        val pay = openConversation(main, "pay_system")
        // The chat shows amount, not actualAmount, after a yen sign and a space.
        idleUntil { texts(pay.window.decorView).containsAll(listOf("提现通知", "提现到账", "¥ 50.00")) }
        assertFalse(views(pay.window.decorView).any { it is EditText && it.isShown }) // no input in the pay-system chat
    }

    @Test
    fun redPacketMessagesWhosePayloadIsBadStillShow() {
        val a = signUp("13900000001")
        val b = signUp("13900000002")
        // Both rows must render even though neither has a usable pushData.
        ImStore.get().sendCustom(b, a, null, """{"businessID":"RedPacket","pushData":"not-a-payload"}""") // does not open
        ImStore.get().sendCustom(b, a, null, """{"businessID":"RedPackgeTip"}""") // no pushData
        val chat = openConversation(logIn("13900000001"), "用户0002")
        val list = views(chat.window.decorView).first { it is RecyclerView } as RecyclerView
        idleUntil { list.childCount == 3 } // the header and both rows
    }

    @Test
    fun aNoticeWithoutContentKeepsNoneOfAnEarlierRow() {
        val a = signUp("13900000001")
        val b = signUp("13900000002")
        ImStore.get().sendCustom(b, a, null, """{"businessID":"SystemNotice","title":"空通知"}""")
        // Twelve later notices make the list recycle rows. The empty notice is then bound into a
        // row that earlier held content.
        repeat(12) { ImStore.get().sendCustom(b, a, null, """{"businessID":"SystemNotice","title":"通知$it","content":"内容$it"}""") }
        val chat = openConversation(logIn("13900000001"), "用户0002")
        val list = views(chat.window.decorView).first { it is RecyclerView } as RecyclerView
        idleUntil { "内容11" in texts(list) }
        idleUntil { list.scrollBy(0, -200); "空通知" in texts(list) } // rows that showed later notices are bound again
        // Position 1 is the empty notice, right after the header at 0. Its row must carry no
        // content text left over from a reused holder.
        assertFalse(texts(list.findViewHolderForAdapterPosition(1)!!.itemView).any { it.startsWith("内容") })
    }
}

/** Contacts tab -> the friend's profile -> "发消息". */
fun openFriendChat(main: Activity, name: String): Activity {
    main.findViewById<View>(R.id.tab_contacts).performClick()
    tap(main, name)
    tap(nextActivity(), "发消息")
    // also runs the wait after nextActivity took the chat and still returns the chat.
    return nextActivity().also { awaitInputEntries() }
}

/** Messages tab -> one-to-one or group list -> the conversation. */
fun openConversation(main: Activity, title: String, group: Boolean = false): Activity {
    main.findViewById<View>(R.id.tab_message).performClick()
    // One-to-one and group conversations are listed apart, so the matching list is opened before
    // the title.
    tap(main, if (group) "群聊" else "单聊")
    tap(main, title)
    return nextActivity().also { awaitInputEntries() }
}

/** Waits for the server's answer on red packets and transfers, which the input's "+" panel offers once it is in. */
private fun awaitInputEntries() = idleUntil { InputView.isShowC2cRed }

fun send(chat: Activity, text: String) {
    // The input may appear after the chat opens. The first EditText in the tree is taken as the
    // message box.
    idleUntil { views(chat.window.decorView).any { it is EditText } }
    (views(chat.window.decorView).first { it is EditText } as EditText).setText(text)
    tap(chat, "发送")
    // The message counts as sent once its text shows in the chat.
    idleUntil { text in texts(chat.window.decorView) }
}
