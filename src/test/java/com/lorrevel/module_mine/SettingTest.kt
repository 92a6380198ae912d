/*
 * Tests the settings screen and what it opens (notification and privacy switches, password change,
 * the about page with its update check, clearing chat history, account cancellation) as well as
 * the IP white list. Most tests enter through settings(), which logs in on the Mine tab and
 * returns both the main activity and the settings screen, so a test can still reach other Mine
 * rows. Results are checked in shared preferences, in the IM user profile held by ImStore, and on
 * the server through api. Steps that need an SMS code go through enterSmsCode, and the test waits
 * with idleUntil, awaitToast or awaitLoaded before each check.
 */
package com.lorrevel.module_mine

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorrevel.StandIns
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.dialog.AccountCancellationDialog
import com.lorrevel.common_base.dialog.CommonDialog
import com.lorrevel.common_base.ext.Prefs
import com.lorrevel.idleUntil
import com.lorrevel.logIn
import com.lorrevel.module_mine.ui.activity.AddIpActivity
import com.lorrevel.module_mine.ui.activity.IpWhiteActivity
import com.lorrevel.nextActivity
import com.lorrevel.signUp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import stubs.im.ImStore

/** Settings and the pages it opens, and the IP white list. */
@RunWith(RobolectricTestRunner::class)
class SettingTest {
    /**
     * Phone number of the user each test signs up; that user's password abc123 is the one the
     * password tests change and log in with.
     */
    private val tel = "13800000003"

    /**
     * Runs first in every test, so the mineTab or signUp calls that follow start from what
     * StandIns.reset() restores.
     */
    @Before
    fun setUp() = StandIns.reset()

    /** Lets the last answers land here, not in the next test. */
    @After
    fun tearDown() = awaitLoaded()

    /**
     * Opens settings from the Mine tab; main is returned too, because some tests go on to other
     * Mine rows.
     */
    private fun settings(): Pair<FragmentActivity, Activity> {
        val main = mineTab(tel)
        main.mine().click(R.id.ll_mine_setting)
        return main to nextActivity()
    }

    @Test
    fun notificationSwitchesAreStoredAndSentToTheImProfile() {
        val (_, set) = settings()
        // One tap on the do-not-disturb switch writes message_no_disturbing to the APP_SETTING
        // preferences and msgAlert = "1" to the IM profile's custom data, which is held as bytes
        // and hence read through String().
        set.findViewById<Switch>(R.id.sw_message).performClick()
        val app = RuntimeEnvironment.getApplication().getSharedPreferences("APP_SETTING", Context.MODE_PRIVATE)
        assertTrue(app.getBoolean("message_no_disturbing", false))
        assertEquals("1", String(ImStore.get().user(Constants.sLoginbean!!.uid).custom["msgAlert"]!!))
        // The encrypt switch is stored through Prefs rather than in the APP_SETTING file.
        set.findViewById<Switch>(R.id.sw_encrypt).performClick()
        assertTrue(Prefs.getBoolean("message_encrypt"))
    }

    @Test
    fun privacySwitchesChangeWhoCanFindMe() {
        val (_, set) = settings()
        set.click(R.id.tv_safe)
        val safe = nextActivity()
        val byPhone = safe.findViewById<Switch>(R.id.sw_mobile)
        // The phone switch starts on while the server flag starts at 0, because each switch shows
        // the opposite of its agree flag.
        assertTrue(byPhone.isChecked)
        byPhone.performClick()
        safe.findViewById<Switch>(R.id.sw_group).performClick()
        // Waits until the login bean has taken both changes before the server is read.
        idleUntil { Constants.sLoginbean!!.run { agreeMobileSearch == 1 && agreeDirectGroup == 1 } }
        val server = api { it.getUserInfo() }.data!!
        // Worked through: tapping the phone and group switches turns those flags to 1 and leaves
        // uid at 0, giving (1, 0, 1).
        assertEquals(listOf(1, 0, 1), listOf(server.agreeMobileSearch, server.agreeUidSearch, server.agreeDirectGroup))
        safe.finish()
        set.click(R.id.tv_safe)
        val again = nextActivity()
        // Reopening the screen reads the flags back inverted, so (1, 0, 1) shows as off, on, off.
        assertEquals(listOf(false, true, false), listOf(R.id.sw_mobile, R.id.sw_uid, R.id.sw_group).map { again.findViewById<Switch>(it).isChecked })
    }

    @Test
    fun changeLoginPasswordThenLogInWithTheNewOne() {
        val (_, set) = settings()
        set.click(R.id.tv_change_pw)
        val change = nextActivity()
        // abc123 is the current password; after the success toast, only the new password is tried
        // at login, and it must reach MainActivity.
        fill(change, "abc123", "newpass1", "newpass1")
        awaitToast("修改密码成功")
        assertTrue(logIn(tel, "newpass1").javaClass.simpleName == "MainActivity")
    }

    @Test
    fun changePasswordChecksItsFieldsAndTheOldPassword() {
        val (_, set) = settings()
        set.click(R.id.tv_change_pw)
        val change = nextActivity()
        // Each case lists old, new and confirm passwords with the toast expected; a password of
        // spaces counts as empty, and 12345 has 5 characters, below the 6-15 range.
        val cases = listOf(listOf("", "newpass1", "newpass1", "请输入原始密码"), listOf("abc123", " ", " ", "请输入新密码"),
            listOf("abc123", "12345", "12345", "请确保密码长度在6-15位"), listOf("abc123", "newpass1", "newpass2", "请保证密码输入一致"),
            listOf("wrong1", "newpass1", "newpass1", "原密码错误"))
        // A List destructures into four values through its component1 to component4.
        for ((old, new, confirm, toast) in cases) {
            fill(change, old, new, confirm)
            awaitToast(toast)
        }
        // None of the refused attempts changed anything, so abc123 still logs in.
        assertTrue(logIn(tel, "abc123").javaClass.simpleName == "MainActivity")
    }

    @Test
    fun aboutUsChecksForUpdatesAndStatementCenterOpens() {
        val (main, _) = settings()
        main.mine().click(R.id.ll_about_us)
        val about = nextActivity()
        about.click(R.id.ll_update)
        // Before appVersion is changed, the check reports the app as up to date; setting it to "2"
        // makes the next check open an update dialog.
        awaitToast("当前已是最新版本")
        Backend.state().appVersion = "2"
        about.click(R.id.ll_update)
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        // The update dialog is read by its texts: the app name, an update button and a later
        // button.
        assertTrue(com.lorrevel.texts(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("示例应用", "更新", "以后再说")))
        main.mine().click(R.id.ll_statement_center)
        assertEquals("星河声明与告知", nextActivity().text(R.id.tv_title))
    }

    @Test
    fun clearChatHistoryEmptiesTheConversationList() {
        // The other user signs up first so that it gets uid 100001 and can send the message; the
        // tests here expect uids to follow sign-up order.
        signUp("13800000009")
        val me = signUp(tel)
        ImStore.get().sendText("100001", me, null, "你好")
        val main = logIn(tel) as FragmentActivity
        // The message creates one conversation before the settings are opened.
        assertEquals(1, ImStore.get().convs(me).size)
        main.findViewById<View>(com.lorrevel.taoyi.R.id.tab_mine).performClick()
        main.mine().click(R.id.ll_mine_setting)
        val set = nextActivity()
        set.click(R.id.tv_clear_record)
        // Clearing asks for confirmation, and the conversation list empties only after the dialog
        // is confirmed.
        confirmDialog()
        idleUntil { ImStore.get().convs(me).isEmpty() }
    }

    @Test
    fun cancellingTheAccountNeedsAnSmsCodeAndEndsAtLogin() {
        val (_, set) = settings()
        set.click(R.id.tv_account_cancellation)
        // After the dialog's positive button and an SMS code, the app must start LoginActivity,
        // clear login_info, and the server must refuse the old credentials.
        dialog<AccountCancellationDialog>().findViewById<View>(R.id.positive).performClick()
        enterSmsCode(tel)
        assertTrue(nextIntent().component!!.className.endsWith("LoginActivity"))
        assertEquals("", Prefs.getString("login_info"))
        assertEquals("账号或密码错误", api { it.login(body("account" to tel, "pass" to "abc123")) }.msg)
    }

    @Test
    fun ipWhiteListIsTurnedOnFilledAndSaved() {
        // Only logs the user in; the white list screen is then built directly with Robolectric
        // rather than opened from a row.
        mineTab(tel)
        val ip = Robolectric.buildActivity(IpWhiteActivity::class.java).setup().get()
        // The add row stays hidden while the white list is off.
        assertEquals(View.GONE, ip.findViewById<View>(R.id.ll_add_ip).visibility)
        // Pressed before the click, because the screen reacts only to a pressed switch.
        ip.findViewById<Switch>(R.id.sw_open).apply { isPressed = true; performClick() }
        enterSmsCode(tel)
        awaitToast("操作成功")
        // Once the first code succeeds, a second verify dialog opens; wait until exactly one is
        // showing, then answer it as well.
        idleUntil { ShadowDialog.getShownDialogs().count { it is com.lorrevel.common_base.dialog.VerifyCodeDialog && it.isShowing } == 1 }
        enterSmsCode(tel)
        awaitLoaded()
        ip.click(R.id.ll_add_ip)
        val add = nextActivity() as AddIpActivity
        // Tapping add with no IP keeps the add screen open.
        add.click(R.id.tv_add)
        assertFalse(add.isFinishing)
        // tv_ip fills the IP field with 127.0.0.1.
        add.click(R.id.tv_ip)
        idleUntil { add.text(R.id.et_ip) == "127.0.0.1" }
        add.type(R.id.et_remark, "家里")
        add.click(R.id.tv_add)
        // The new entry goes back to the list screen as an activity result, and the first row then
        // shows its IP and remark.
        returnResult(add, ip)
        assertEquals(listOf("127.0.0.1", "家里"), com.lorrevel.texts(ip.findViewById<RecyclerView>(R.id.rv).row(0)).take(2))
        ip.click(R.id.tv_right)
        awaitToast("保存成功")
        assertTrue(ip.isFinishing)
        // Reading the saved list needs a fresh SMS code: one is sent with type 1, and
        // Backend.lastSmsCode is passed to selectAll.
        val saved = api {
            it.sendSms(body("tel" to tel, "type" to 1))
            it.selectAll(body("code" to Backend.lastSmsCode(tel))).data!!
        }
        assertEquals(listOf("127.0.0.1" to "家里"), saved.userIpWhiteList.map { it.ip to it.ipRemarks })
        // Saving also turns isIpWhiteUse on at the server, so a newly built screen shows the
        // switch on and the list visible.
        assertEquals(1, api { it.getUserInfo() }.data!!.isIpWhiteUse)
        val again = Robolectric.buildActivity(IpWhiteActivity::class.java).setup().get()
        assertTrue(again.findViewById<Switch>(R.id.sw_open).isChecked)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.rv).visibility)
    }

    @Test
    fun ipWhiteListRejectsABadIpAndAsksBeforeDroppingChanges() {
        mineTab(tel)
        val ip = Robolectric.buildActivity(IpWhiteActivity::class.java).setup().get()
        // Saving before the list is turned on is refused with a toast asking to enter the screen
        // again.
        ip.click(R.id.tv_right)
        awaitToast("请重新进入进行操作")
        ip.findViewById<Switch>(R.id.sw_open).apply { isPressed = true; performClick() }
        enterSmsCode(tel)
        idleUntil { ShadowDialog.getShownDialogs().count { it is com.lorrevel.common_base.dialog.VerifyCodeDialog && it.isShowing } == 1 }
        enterSmsCode(tel)
        awaitLoaded()
        ip.click(R.id.ll_add_ip)
        val add = nextActivity()
        // Each part of an IPv4 address goes up to 255, so 300 is out of range; the add screen
        // still passes the entry back, and the error only shows on save.
        add.type(R.id.et_ip, "300.1.1.1")
        add.click(R.id.tv_add)
        returnResult(add, ip)
        ip.click(R.id.tv_right)
        awaitToast("IP 格式错误: 300.1.1.1")
        // Leaving with unsaved changes asks first; the screen does not finish until that dialog is
        // confirmed.
        ip.click(R.id.iv_left)
        assertEquals("确定不保存直接返回吗？", dialog<CommonDialog>().findViewById<android.widget.TextView>(R.id.message).text)
        assertFalse(ip.isFinishing)
        confirmDialog()
        assertTrue(ip.isFinishing)
    }

    /**
     * Fills the old, new and confirm password fields, then submits once.
     */
    private fun fill(change: Activity, old: String, new: String, confirm: String) {
        change.type(R.id.et_source_pw, old)
        change.type(R.id.et_new_pw, new)
        change.type(R.id.et_confirm_pw, confirm)
        change.click(R.id.tv_submit)
    }
}
