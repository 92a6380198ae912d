/*
 * Drives the messages and contacts tabs, friend requests, the friend profile and the report screen
 * through their real activities under Robolectric. Each test sets its users up through signUp,
 * befriend and im before logging in, then acts only by taps, text entry and dialog buttons.
 * Afterwards it checks both what the screens show and what ImStore and Backend.state() hold. A
 * screen a tap opens is taken with nextActivity(), or with nextIntent() when only the launch
 * matters. Waits for asynchronous loads go through idleUntil.
 */
package com.lorrevel.module_message.social

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lorrevel.StandIns
import com.lorrevel.befriend
import com.lorrevel.common_base.ext.Prefs
import com.lorrevel.idleFor
import com.lorrevel.idleUntil
import com.lorrevel.logIn
import com.lorrevel.module_message.R
import com.lorrevel.module_message.ui.activity.AddNewFriendActivity
import com.lorrevel.module_message.ui.activity.NewFriendActivity
import com.lorrevel.module_message.ui.activity.ReportActivity
import com.lorrevel.module_message.ui.activity.chat.FriendProfileActivity
import com.lorrevel.module_message.ui.fragment.AddressBookFragment
import com.lorrevel.module_message.ui.fragment.MessageFragment
import com.lorrevel.module_mine.awaitToast
import com.lorrevel.module_mine.nextIntent
import com.lorrevel.nextActivity
import com.lorrevel.signUp
import com.lorrevel.taoyi.MainActivity
import com.tencent.qcloud.tuikit.tuicontact.ui.pages.StartGroupChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import stubs.im.ImStore
import com.lorrevel.texts
import com.lorrevel.views
import com.lorrevel.tap

/** Messages and contacts tabs, adding friends, a friend's profile and reports, as users do them. */
@RunWith(RobolectricTestRunner::class)
class FriendsTest {
    /**
     * A getter, not a stored value, so every use asks ImStore.get() afresh and never keeps an
     * instance from before the reset in setUp.
     */
    private val im get() = ImStore.get()

    /**
     * Runs before every test, and every test signs its users up again with the same TEL_ numbers,
     * so each test relies on starting from the state this reset leaves.
     */
    @Before
    fun setUp() = StandIns.reset()

    @Test
    fun messagesTabShowsBothChatListsTheNoticeAndThePlusMenu() {
        val a = signUp(TEL_A)
        val b = signUp(TEL_B)
        befriend(a, b)
        im.sendText(b, a, null, "在吗")
        im.createGroup(b, "Public", "同学群", listOf(a))
        val main = logIn(TEL_A) as FragmentActivity
        // The one-to-one list is the default view: it shows B's name, B's last text and the
        // notice, but not the group. Switching to 群聊 shows the group and hides that text.
        idleUntil { shows(main, "用户0002") && shows(main, "在吗") && shows(main, Backend.state().homeNotice) }
        assertFalse(shows(main, "同学群"))
        tap(main, "群聊")
        idleUntil { shows(main, "同学群") && !shows(main, "在吗") }

        val messages = main.tab<MessageFragment>()
        messages.findViewById<View>(R.id.ll_notice).performClick()
        assertEquals(Backend.state().homeNotice, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text)
        ShadowDialog.getLatestDialog().dismiss()

        messages.findViewById<View>(R.id.iv_right).performClick()
        tapListRow(popup(), 1) // 创建群聊: pick B, the group is made and its chat opens
        val create = nextActivity() as StartGroupChatActivity
        (views(create.window.decorView).first { it is ListView } as ListView).setItemChecked(0, true)
        views(create.window.decorView).first { it is Button }.performClick()
        // shortClassName can be relative, with a leading dot, or the full name, so only the part
        // after the last dot is compared.
        assertEquals("GroupChatActivity", nextIntent().component!!.shortClassName.substringAfterLast('.'))
        // The new group is named from both nicknames joined by 、 with A first, and its members
        // come back in that same order.
        val made = im.groupsOf(a).first { it.name == "用户0001、用户0002" }
        assertEquals(listOf(a, b), im.groupMembers(made.id))

        messages.findViewById<View>(R.id.iv_right).performClick()
        tapListRow(popup(), 2) // 添加好友
        assertTrue(nextActivity() is AddNewFriendActivity)

        // The adapter is read straight after setText with no wait, so the search must filter as
        // the text changes. Item 0 for "同学" is the group, labelled with a 群聊: prefix.
        messages.findViewById<View>(R.id.ll_search).performClick()
        val search = nextActivity()
        (views(search.window.decorView).first { it is EditText } as EditText).setText("同学")
        val found = views(search.window.decorView).first { it is ListView } as ListView
        assertEquals("群聊: 同学群", found.adapter.getItem(0))
        found.performItemClick(null, 0, 0)
        // The default of 0 makes a missing chatType extra fail this check.
        assertEquals(2, nextIntent().getIntExtra("chatType", 0))
    }

    /**
     * recreate() destroys the activity and restores a new one from saved state. The restored
     * MessageFragment must still hold exactly two child fragments, so restoring must not add a
     * second set of lists.
     */
    @Test
    fun messagesTabRecreatedKeepsOneListOfEachKind() {
        signUp(TEL_A)
        logIn(TEL_A)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get()
        idleFor()
        val lists = main.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().map { it.childFragmentManager.fragments.size }
        assertEquals(listOf(2), lists)
    }

    @Test
    fun contactsTabListsFriendsAndOpensEachRow() {
        val a = signUp(TEL_A)
        val b = signUp(TEL_B)
        befriend(a, b)
        im.createGroup(a, "Public", "同学群", listOf(b))
        val main = logIn(TEL_A) as FragmentActivity
        // The fourth user is blacklisted after login, yet the 黑名单 screen opened later lists them,
        // so that screen reads the list when it opens.
        im.blacklist(a).add(signUp("13900000004"))
        main.findViewById<View>(com.lorrevel.taoyi.R.id.tab_contacts).performClick()
        tap(main, "用户0002")
        // nextIntent() only reads the launch; no profile activity is created here.
        assertEquals(FriendProfileActivity::class.java.name, nextIntent().component!!.className)
        tap(main, "新的朋友")
        val newFriends = nextActivity() as NewFriendActivity
        assertTrue(shows(newFriends, "新的朋友"))
        tap(main, "群聊")
        assertTrue(shows(nextActivity(), "同学群"))
        tap(main, "黑名单")
        assertTrue(shows(nextActivity(), "用户0004"))
        tap(main, "在线客服")
        assertEquals("customer_service", nextIntent().getStringExtra("chatId"))
        main.tab<AddressBookFragment>().findViewById<View>(R.id.iv_right).performClick()
        assertTrue(nextActivity() is AddNewFriendActivity)
        idleUntil { Prefs.getLong("request_apply_group_time", 0L) > 0 } // the pending group-application count was fetched
    }

    /**
     * C's request to B exists before anyone logs in, while A's is sent through the UI. B's
     * new-friends list must show both, each with its own wording.
     */
    @Test
    fun friendRequestsAreListedThenAcceptedOrRefused() {
        val a = signUp(TEL_A)
        val b = signUp(TEL_B)
        val c = signUp(TEL_C)
        im.addFriend(c, b, "我是C", "")
        var main = logIn(TEL_A) as FragmentActivity
        main.findViewById<View>(com.lorrevel.taoyi.R.id.tab_contacts).performClick()
        main.tab<AddressBookFragment>().findViewById<View>(R.id.iv_right).performClick()
        val profile = search(nextActivity() as AddNewFriendActivity, TEL_B)
        assertTrue(shows(profile, "添加好友"))
        profile.binding.addWordingEdit.setText("我是A")
        profile.binding.addFriendSendBtn.performClick()
        awaitToast("等待对方验证")
        assertFalse(b in im.friends(a))

        main = logIn(TEL_B) as FragmentActivity // B logs in on this device
        main.findViewById<View>(com.lorrevel.taoyi.R.id.tab_contacts).performClick()
        tap(main, "新的朋友")
        val requests = nextActivity() as NewFriendActivity
        idleUntil { texts(requests.window.decorView).containsAll(listOf("用户0001", "我是A", "用户0003", "我是C")) }
        // Tapping the wording opens A's profile, and accepting makes the friendship both ways at
        // once.
        tap(requests, "我是A")
        (nextActivity() as FriendProfileActivity).binding.acceptFriendSendBtn.performClick()
        assertTrue(b in im.friends(a) && a in im.friends(b))
        android.app.Instrumentation().callActivityOnResume(requests) // back on the list
        // Resuming reloads the list: the accepted request is gone and C's remains. B's contacts
        // tab on main now lists A.
        idleUntil { !shows(requests, "我是A") && shows(requests, "我是C") && shows(main, "用户0001") }

        tap(requests, "我是C")
        val refused = nextActivity() as FriendProfileActivity
        refused.binding.refuseFriendSendBtn.performClick()
        assertTrue(refused.isFinishing)
        android.app.Instrumentation().callActivityOnResume(requests)
        idleUntil { !shows(requests, "我是C") }
        assertFalse(c in im.friends(b) || b in im.friends(c))
    }

    @Test
    fun friendProfileSetsRemarkPinMuteBlacklistReportsAndDeletes() {
        val a = signUp(TEL_A)
        val b = signUp(TEL_B)
        befriend(a, b)
        val main = logIn(TEL_A)
        main.findViewById<View>(com.lorrevel.taoyi.R.id.tab_contacts).performClick()
        tap(main, "用户0002")
        val profile = nextActivity() as FriendProfileActivity
        profile.binding.remark.performClick()
        (views(popup()).first { it is EditText } as EditText).setText("老同学")
        // The remark card is a pop-up window; its first EditText and first Button are the input
        // and save. The saved remark becomes the value stored for B in A's friend map.
        views(popup()).first { it is Button }.performClick()
        assertEquals("老同学", im.friends(a)[b])
        flip(profile.binding.chatToTop)
        flip(profile.binding.msgRevOpt)
        assertTrue(im.conv(a, "c2c_$b").pinned && im.conv(a, "c2c_$b").muted)
        flip(profile.binding.blackList)
        assertTrue(b in im.blacklist(a))
        profile.binding.tvReport.performClick()
        assertEquals(b, nextIntent().getStringExtra("chatId"))
        profile.binding.btnDelete.performClick()
        assertFalse(b in im.friends(a) || a in im.friends(b))
        assertTrue(profile.isFinishing)
    }

    /**
     * The report's content joins type and description with a hyphen. It names B as target and A as
     * sender, and reportType is sent as a string.
     */
    @Test
    fun reportAUserFromTheProfile() {
        val a = signUp(TEL_A)
        val b = signUp(TEL_B)
        befriend(a, b)
        val main = logIn(TEL_A)
        main.findViewById<View>(com.lorrevel.taoyi.R.id.tab_contacts).performClick()
        tap(main, "用户0002")
        (nextActivity() as FriendProfileActivity).binding.tvReport.performClick()
        val report = nextActivity() as ReportActivity
        pickType(report, "欺诈骗钱")
        report.findViewById<EditText>(R.id.et_content).setText("冒充客服要钱")
        report.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        report.findViewById<View>(R.id.tv_submit).performClick()
        awaitToast("举报成功")
        idleUntil { report.isFinishing }
        val sent = Backend.state().reports.single()
        assertEquals(listOf("欺诈骗钱-冒充客服要钱", b, "1", a), listOf(sent["content"], sent["toObjectId"], sent["reportType"], sent["fromUid"]))
    }

    /**
     * Submit checks the type first, then a description (required here after choosing 其他), then the
     * agreement box. Each refusal is its own toast, and none reaches the server.
     */
    @Test
    fun reportNeedsATypeADescriptionForOtherAndTheAgreement() {
        signUp(TEL_A)
        logIn(TEL_A)
        val report = org.robolectric.Robolectric.buildActivity(ReportActivity::class.java, Intent().putExtra("chatId", "100009")).setup().get()
        report.findViewById<View>(R.id.tv_submit).performClick()
        awaitToast("请选择举报类型")
        pickType(report, "其他")
        report.findViewById<View>(R.id.tv_submit).performClick()
        awaitToast("请填写具体描述")
        report.findViewById<EditText>(R.id.et_content).setText("广告")
        report.findViewById<View>(R.id.tv_submit).performClick()
        awaitToast("请先同意协议")
        assertTrue(Backend.state().reports.isEmpty())
    }

    @Test
    fun searchingAnUnknownPhoneOpensNoProfile() {
        signUp(TEL_A)
        val main = logIn(TEL_A) as FragmentActivity
        main.tab<MessageFragment>().findViewById<View>(R.id.iv_right).performClick()
        tapListRow(popup(), 2)
        val add = nextActivity() as AddNewFriendActivity
        add.binding.etContent.setText("13911112222")
        add.binding.etContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitToast("用户不存在")
        // Gives a late launch time to happen, so the empty check below cannot pass merely because
        // it looked too early.
        com.lorrevel.idleFor(300)
        assertTrue(org.robolectric.Shadows.shadowOf(add).nextStartedActivity == null)
    }

    /** Searches a phone or account on the add-friend screen; returns the profile that opens. */
    private fun search(add: AddNewFriendActivity, telOrAccount: String): FriendProfileActivity {
        add.binding.etContent.setText(telOrAccount)
        add.binding.etContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The profile fills in after it opens. Waiting until the add button is shown means the
        // looked-up user has loaded before the caller checks or taps it.
        return (nextActivity() as FriendProfileActivity).also { p -> idleUntil { p.binding.addFriendSendBtn.isShown } }
    }

    /** Opens the report type picker once the types have loaded, turns the wheel to [type] and confirms. */
    private fun pickType(report: ReportActivity, type: String) {
        // The click sits inside the wait, so it repeats on every poll. While the types are still
        // loading a tap opens no wheel, and the loop ends only once a shown dialog holds a
        // NumberPicker.
        idleUntil {
            report.findViewById<View>(R.id.tv_type).performClick()
            ShadowDialog.getLatestDialog()?.let { it.isShowing && views(it.window!!.decorView).any { v -> v is NumberPicker } } == true
        }
        val dialog = ShadowDialog.getLatestDialog()
        val wheel = views(dialog.window!!.decorView).first { it is NumberPicker } as NumberPicker
        // The wheel's value is an index into its displayed labels, so the label is mapped back to
        // its position.
        wheel.value = wheel.displayedValues.indexOf(type)
        views(dialog.window!!.decorView).first { it is TextView && it.text == "确定" }.performClick()
        idleUntil { report.findViewById<TextView>(R.id.tv_type).text == type }
    }
}
