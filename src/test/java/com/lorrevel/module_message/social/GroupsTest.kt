/*
 * Runs the group screens as owner, as admin and as plain member. These are group info, reached
 * from the chat's title bar, the management screen and the pickers they start. Checks cover both
 * the labels shown and the group state in ImStore or on the server. group() builds the same cast
 * each time and stores the ids in the lateinit fields. Pickers hand their answer back through
 * returnResult, and screens showing group data are resumed by hand after an edit so they load the
 * new values.
 */
package com.lorrevel.module_message.social

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.lorrevel.StandIns
import com.lorrevel.befriend
import com.lorrevel.idleUntil
import com.lorrevel.logIn
import com.lorrevel.module_message.ui.activity.LookLeaveActivity
import com.lorrevel.module_message.ui.activity.chat.FriendProfileActivity
import com.lorrevel.module_message.ui.activity.chat.GroupInfoActivity
import com.lorrevel.module_message.ui.activity.chat.GroupInfoChangeActivity
import com.lorrevel.module_message.ui.activity.chat.GroupManagerActivity
import com.lorrevel.module_message.ui.activity.chat.GroupMemberActivity
import com.lorrevel.module_message.ui.activity.chat.SetGroupManagerActivity
import com.lorrevel.module_message.ui.activity.redpacket.RedPacketManagerActivity
import com.lorrevel.module_mine.api
import com.lorrevel.module_mine.awaitToast
import com.lorrevel.module_mine.body
import com.lorrevel.module_mine.nextIntent
import com.lorrevel.module_mine.returnResult
import com.lorrevel.nextActivity
import com.lorrevel.signUp
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.im.ImStore
import com.lorrevel.views
import com.lorrevel.tap

/** Group info and group management, as the owner and as a member use them. */
@RunWith(RobolectricTestRunner::class)
class GroupsTest {
    private val im get() = ImStore.get()
    /**
     * Set only by group(), so a test must call it before reading a, b or c; reading earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var a: String
    private lateinit var b: String
    private lateinit var c: String

    /** A owns "同学群" with [members]; B and C are A's friends. */
    private fun group(vararg members: () -> String): String {
        a = signUp(TEL_A); b = signUp(TEL_B); c = signUp(TEL_C)
        befriend(a, b); befriend(a, c)
        // The member lambdas run only here, after the fields are set. Passing b itself at the call
        // site would read the field before signUp gave it a value.
        return im.createGroup(a, "Public", "同学群", members.map { it() })
    }

    @Before
    fun setUp() = StandIns.reset()

    /**
     * B's message gives the group a history for the clear-history step to empty.
     */
    @Test
    fun groupInfoAddsAndRemovesMembersEditsTheGroupAndDissolvesIt() {
        val gid = group({ b })
        im.sendText(b, null, gid, "大家好")
        val info = openGroupInfo(logIn(TEL_A), "同学群") as GroupInfoActivity
        // The member count and the id row's hint both come from loaded group data. Waiting on them
        // ensures the screen has the group before any picker opens.
        idleUntil { shows(info, "所有群成员(2)") && info.binding.groupIdBar.hint == gid }
        pickMembers(info, "+", 0) // C, the friend not yet in the group
        idleUntil { im.groupMembers(gid) == listOf(a, b, c) && shows(info, "所有群成员(3)") }
        pickMembers(info, "-", 0) // B
        idleUntil { im.groupMembers(gid) == listOf(a, c) }

        change(info, info.binding.groupNameBar, "新同学群")
        change(info, info.binding.groupNoticeBar, "周五聚餐")
        change(info, info.binding.selfNicknameBar, "班长")
        idleUntil { listOf(info.binding.groupNameBar, info.binding.groupNoticeBar, info.binding.selfNicknameBar).map { it.hint } == listOf("新同学群", "周五聚餐", "班长") }
        // The hints are what the screen shows; these are the stored values, with the nickname kept
        // on A's member record.
        assertEquals(listOf("新同学群", "周五聚餐", "班长"), listOf(im.group(gid).name, im.group(gid).notification, im.member(gid, a).nameCard))
        change(info, info.binding.groupNoticeBar, null) // saved unchanged: the notice stays
        assertEquals("周五聚餐", im.group(gid).notification)

        // Both switches write to A's conversation, addressed as group_ plus the group id.
        flip(info.binding.chatToTopSwitch)
        flip(info.binding.msgRevOption)
        assertTrue(im.conv(a, "group_$gid").pinned && im.conv(a, "group_$gid").muted)
        info.binding.clearHistoryBar.performClick()
        confirm()
        assertTrue(im.messages(a, "group_$gid").isEmpty())
        info.binding.reportGroupBar.performClick()
        assertEquals(gid, (nextIntent().getSerializableExtra("groupInfo") as GroupInfo).id)

        // As owner the bottom button reads 解散群聊. After confirming, the group itself is gone, not
        // just A's membership.
        assertTrue(shows(info, "解散群聊"))
        info.binding.groupDissolveButton.performClick()
        confirm()
        assertNull(im.group(gid))
        assertTrue(info.isFinishing)
    }

    /**
     * With no extras the screen must not close itself on start.
     */
    @Test
    fun groupInfoOpenedWithoutExtrasStaysOpen() {
        assertFalse(Robolectric.buildActivity(GroupInfoActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun ownerManagesAdminsRedPacketsMutingJoiningLeaversAndOwnership() {
        val gid = group({ b }, { c })
        val info = openGroupInfo(logIn(TEL_A), "同学群") as GroupInfoActivity
        tap(info, "群管理")
        val manager = nextActivity() as GroupManagerActivity

        manager.binding.llManager.performClick()
        val admins = nextActivity() as SetGroupManagerActivity
        tap(admins, "用户0002")
        idleUntil { b in im.groupAdmins(gid) && shows(admins, "管理员") }

        flip(manager.binding.llRedPackage)
        // The red-packet switch is stored as a group custom field of bytes, read back as a string.
        idleUntil { im.group(gid).custom["openRedStatus"]?.let { String(it) } == "1" }
        manager.binding.llRedPackageList.performClick()
        val bans = nextActivity() as RedPacketManagerActivity
        tap(bans, "用户0003")
        idleUntil { shows(bans, "禁抢红包") }
        // Banning C is confirmed both by the row label and by the server's prohibit list, asked as
        // the logged-in owner.
        assertEquals(listOf(c), api { it.getProhibitList(body("gid" to gid)) }.data!!.blackList.map { it.uid })

        flip(manager.binding.llShutUp)
        flip(manager.binding.llJoinVerify)
        // Both switches are stored at once, but the info screen's join-type label changes only
        // after that screen is resumed.
        assertTrue(im.group(gid).allMuted && im.group(gid).joinOption == 1)
        android.app.Instrumentation().callActivityOnResume(info)
        idleUntil { info.binding.joinTypeBar.hint == "需要群主或管理员审批" }
        flip(manager.binding.llJoinVerify) // off: anyone may join
        android.app.Instrumentation().callActivityOnResume(info)
        idleUntil { info.binding.joinTypeBar.hint == "自由加入" }

        im.removeMembers(gid, listOf(c)) // C quits on their phone
        manager.binding.llLookLeave.performClick()
        val leavers = nextActivity() as LookLeaveActivity
        idleUntil { shows(leavers, "用户0003") }

        // Ownership goes to B through the picker's result. Once A is no longer owner, the admin
        // row is hidden, which is the second condition awaited.
        manager.binding.llChangeOwner.performClick()
        val pick = nextActivity() as GroupMemberActivity
        tap(pick, "用户0002")
        returnResult(pick, manager)
        idleUntil { im.groupOwner(gid) == b && manager.binding.llManager.visibility == View.GONE }
    }

    /**
     * A is logged in first so the api call adds C as A's invitation. B, an admin but not owner,
     * then sees on C's profile who invited C and removes C.
     */
    @Test
    fun managerSeesWhoInvitedAMemberAndRemovesThem() {
        val gid = group({ b })
        im.setAdmin(gid, b, true)
        logIn(TEL_A)
        api { it.addMember(body("gid" to gid, "imNames" to org.json.JSONArray(listOf(c)))) } // A invites C
        val info = openGroupInfo(logIn(TEL_B), "同学群")
        info.findViewById<View>(com.lorrevel.module_message.R.id.group_member_bar).performClick()
        val members = nextActivity() as GroupMemberActivity
        tap(members, "用户0003")
        val profile = nextActivity() as FriendProfileActivity
        idleUntil { profile.binding.joinGroupMethod.hint == "由用户0001邀请进群" }
        profile.findViewById<View>(com.tencent.qcloud.tuikit.tuicontact.R.id.delete_group_btn).performClick()
        returnResult(profile, members)
        assertEquals(listOf(a, b), im.groupMembers(gid))
    }

    @Test
    fun withMemberProtectionAddingAFriendSendsAnInvitationInstead() {
        val gid = group({ b })
        val info = openGroupInfo(logIn(TEL_A), "同学群")
        tap(info, "群管理")
        flip((nextActivity() as GroupManagerActivity).binding.llMemberProtect)
        pickMembers(info, "+", 0)
        // Counted at the server as A; exactly one application awaiting review is expected, while C
        // stays outside the group.
        idleUntil { api { it.applyGroupCount(body("auditStatus" to 0)) }.data == 1 } // pending for the managers
        assertFalse(c in im.groupMembers(gid))
    }

    @Test
    fun aMemberCannotManageOrRenameAndQuitsInsteadOfDissolving() {
        val gid = group({ b })
        val info = openGroupInfo(logIn(TEL_B), "同学群") as GroupInfoActivity
        idleUntil { shows(info, "退出群聊") }
        assertEquals(View.GONE, info.binding.groupManage.visibility)
        info.binding.groupNameBar.performClick()
        // shadowOf(info) reads only this activity's launches; null means the tap on the name
        // started nothing.
        assertNull(shadowOf(info).nextStartedActivity)
        info.binding.groupDissolveButton.performClick()
        confirm()
        assertEquals(listOf(a), im.groupMembers(gid))
        assertTrue(info.isFinishing)
    }

    /** Taps the member grid's "+" or "-" cell, ticks row [row] of the picker and hands the choice back. */
    private fun pickMembers(info: Activity, cell: String, row: Int) {
        tap(info, cell)
        val pick = nextActivity()
        (views(pick.window.decorView).first { it is ListView } as ListView).setItemChecked(row, true)
        views(pick.window.decorView).first { it is Button }.performClick()
        // returnResult first checks that the picker is finishing, so a confirm that leaves it open
        // fails here.
        returnResult(pick, info)
    }

    /** Opens the edit screen of [row], types [text] (or nothing) and saves. */
    private fun change(info: Activity, row: View, text: String?) {
        row.performClick()
        val edit = nextActivity() as GroupInfoChangeActivity
        // The edit screen shows either a one-line field or the notice field, depending on the row,
        // and the shown one gets the text.
        val field = if (edit.binding.etInfo.isShown) edit.binding.etInfo else edit.binding.etNotice
        // With null the field keeps its loaded text, so saving sends the current value unchanged.
        text?.let { field.setText(it) }
        edit.binding.btnSave.performClick()
        // Waiting for the edit screen to close keeps the next step from racing the save.
        idleUntil { edit.isFinishing }
        android.app.Instrumentation().callActivityOnResume(info) // back on the group info screen
    }

    /**
     * Finds 确定 by its label among the latest dialog's views; first() throws if none is shown.
     */
    private fun confirm() = views(ShadowDialog.getLatestDialog().window!!.decorView)
        .first { it is TextView && it.text == "确定" }.performClick()
}
