/*
 * Drives the Mine tab, and the profile, real-name, feedback and help screens it opens, checking
 * both what those screens show and what the backend and IM store hold afterwards. Each test first
 * runs StandIns.reset() and then logs in a user through mineTab. It moves from screen to screen by
 * clicking views and taking the next started activity or intent, in the order a user would.
 * Answers come back later than the clicks that ask for them, so checks first wait with idleUntil,
 * awaitToast or awaitLoaded. clickText at the end searches a view tree for dialog buttons that
 * have no ids.
 */
package com.lorrevel.module_mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lorrevel.StandIns
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.idleUntil
import com.lorrevel.module_mine.ui.activity.ChangeNameActivity
import com.lorrevel.module_mine.ui.activity.PersonalInfoActivity
import com.lorrevel.module_mine.ui.activity.wallet.AuthNameActivity
import com.lorrevel.nextActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import stubs.im.ImStore
import java.io.File

/** The "我的" tab, the profile screens and the pages it opens that have no other home. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    /**
     * Phone number that every test in this class signs up and logs in with; the real-name page
     * shows it back in its phone field.
     */
    private val tel = "13800000001"

    /**
     * Runs before every test and ahead of mineTab, so each sign-up starts from the state that
     * StandIns.reset() restores.
     */
    @Before
    fun setUp() = StandIns.reset()

    /** Lets the last answers land here, not in the next test. */
    @After
    fun tearDown() = awaitLoaded()

    @Test
    fun mineTabShowsUserAndBalanceAndOpensEachRow() {
        // Logs in with 12.5 in the wallet, the second argument being the starting balance; the
        // amount stays hidden until the eye toggle is tapped below.
        val main = mineTab(tel, "12.5")
        val mine = main.mine()
        // The name appears only once the user info has loaded, so wait for it; a freshly signed-up
        // first user shows the name 用户0001 and the ID 100001.
        idleUntil { mine.findViewById<TextView>(R.id.tv_name).text == "用户0001" }
        assertEquals("ID: 100001", mine.findViewById<TextView>(R.id.tv_id).text)
        assertEquals("未认证", mine.findViewById<TextView>(R.id.tv_auth).text)
        // The balance starts masked as five stars, and tapping ll_eye reveals 12.5, the amount
        // passed to mineTab.
        assertEquals("*****", mine.findViewById<TextView>(R.id.tv_money).text)
        mine.click(R.id.ll_eye)
        assertEquals("12.5", mine.findViewById<TextView>(R.id.tv_money).text)
        // Maps each tappable row to the simple class name of the screen it must start; tv_name and
        // tv_auth also act as rows.
        val rows = mapOf(R.id.tv_name to "PersonalInfoActivity", R.id.tv_auth to "AuthNameActivity",
            R.id.ll_money to "WalletActivity", R.id.ll_about_us to "AboutUsActivity", R.id.ll_feed_back to "FeedbackActivity",
            R.id.ll_statement_center to "StatementCenterActivity", R.id.ll_help_center to "HelpCenterActivity",
            R.id.ll_mine_setting to "SettingActivity", R.id.ll_all to "WebActivity")
        // Each click starts one intent and nextIntent takes it, so every row is checked against
        // its own intent and never against one left by an earlier click.
        for ((id, screen) in rows) {
            mine.click(id)
            assertEquals(screen, nextIntent().component!!.className.substringAfterLast('.'))
        }
        // Shop feedback opens with the extra type = 2; because getIntExtra defaults to 0, a
        // missing extra fails the check.
        mine.click(R.id.ll_shop_feed_back)
        assertEquals(2, nextIntent().getIntExtra("type", 0))
    }

    @Test
    fun personalInfoSavesAvatarNicknameGenderAndBirthdayToServerAndIm() {
        val main = mineTab(tel)
        main.mine().click(R.id.tv_name)
        val info = nextActivity() as PersonalInfoActivity
        // The avatar row opens a dialog, and its tv_pic choice starts a picker whose intent is
        // kept so that a result can be sent back to it.
        info.click(R.id.ll_avatar)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_pic).performClick()
        val pick = nextIntent()
        // A small file written to the cache dir is returned as the picked photo, under the key
        // "result" as a one-item list of paths.
        val photo = File(info.cacheDir, "me.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3)) }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, Intent().putStringArrayListExtra("result", arrayListOf(photo.path)))
        // Let the request that the picked photo starts finish before moving on, so its answer does
        // not arrive in the middle of later steps.
        awaitLoaded()
        info.click(R.id.ll_nick)
        val rename = nextActivity() as ChangeNameActivity
        rename.type(R.id.et_name, "小明")
        rename.click(R.id.tv_submit)
        // returnResult hands the rename screen's result back to info, which is how the new
        // nickname reaches tv_nick.
        returnResult(rename, info)
        info.click(R.id.ll_sex)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_woman).performClick()
        info.click(R.id.ll_birth)
        // The date picker is built in code and has no ids, so its confirm button is found by its
        // text; confirming without changing the date gives 1990-01-01.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        assertEquals(listOf("小明", "女", "1990-01-01"), listOf(info.text(R.id.tv_nick), info.text(R.id.tv_sex), info.text(R.id.tv_birth)))
        // tv_right saves the profile, and the screen finishes only after the 保存成功 toast.
        info.click(R.id.tv_right)
        awaitToast("保存成功")
        assertTrue(info.isFinishing)
        val saved = api { it.getUserInfo() }.data!!
        // On the server, 女 is stored as sex 2 and the nickname is kept in the field nam.
        assertEquals(listOf("小明", 2, "1990-01-01"), listOf(saved.nam, saved.sex, saved.birthday))
        assertTrue(saved.headUrl!!.isNotEmpty())
        // The IM profile must take the same nickname, and its face must be the headUrl the server
        // saved for the uploaded avatar.
        assertEquals("小明", ImStore.get().user(saved.uid).nick)
        assertEquals(saved.headUrl, ImStore.get().user(saved.uid).face)
        // Passing the result back to main makes the Mine tab show the new name without logging in
        // again.
        returnResult(info, main)
        assertEquals("小明", main.mine().findViewById<TextView>(R.id.tv_name).text)
    }

    @Test
    fun nicknameRulesAndSavingANameKeepsTheImAvatar() {
        val main = mineTab(tel)
        // Gives the user an avatar on the server first, so the test can check that saving only a
        // new name leaves that avatar in the IM profile.
        api { it.updateUserInfo(body("headUrl" to "files/old.jpg")) }
        main.mine().click(R.id.tv_name)
        val info = nextActivity() as PersonalInfoActivity
        info.click(R.id.ll_nick)
        val rename = nextActivity() as ChangeNameActivity
        // A name made only of spaces counts as empty: the toast appears and the rename screen
        // stays open.
        rename.type(R.id.et_name, "   ")
        rename.click(R.id.tv_submit)
        awaitToast("请输入昵称")
        assertFalse(rename.isFinishing)
        rename.type(R.id.et_name, "阿强")
        rename.click(R.id.tv_submit)
        returnResult(rename, info)
        info.click(R.id.tv_right)
        awaitToast("保存成功")
        val im = ImStore.get().user(Constants.sLoginbean!!.uid)
        assertEquals("阿强", im.nick)
        // No new avatar was picked, so the IM face keeps the headUrl that was set on the server at
        // the start.
        assertEquals("files/old.jpg", im.face)
    }

    @Test
    fun savingTheProfileWhileTheImIsLoggedOutSaysSoAndStays() {
        mineTab(tel).mine().click(R.id.tv_name)
        val info = nextActivity()
        // Logging the IM SDK out before saving makes the save show the SDK's "not logged in"
        // message, and the screen must stay open.
        com.tencent.imsdk.v2.V2TIMManager.getInstance().logout(null)
        info.click(R.id.tv_right)
        awaitToast("not logged in")
        assertFalse(info.isFinishing)
    }

    @Test
    fun realNameAuthenticationPassesAndShowsTheMaskedId() {
        val main = mineTab(tel)
        main.mine().click(R.id.tv_auth)
        val auth = nextActivity() as AuthNameActivity
        // The phone field is filled from the logged-in user and cannot be edited.
        assertEquals(tel, auth.text(R.id.et_phone))
        assertFalse(auth.findViewById<EditText>(R.id.et_phone).isEnabled)
        auth.type(R.id.et_name, "张三")
        auth.type(R.id.et_cart, "110101199003078515")
        auth.click(R.id.tv_submit)
        // A successful check finishes the screen; waiting for that ensures the request is done
        // before authState is read from the server.
        idleUntil { auth.isFinishing }
        assertEquals("realAuth", api { it.getUserInfo() }.data!!.authState)
        returnResult(auth, main)
        assertEquals("已认证", main.mine().findViewById<TextView>(R.id.tv_auth).text)
        main.mine().click(R.id.tv_auth)
        val again = nextActivity()
        // On the second visit the ID is masked down to its first and last three characters: 18
        // characters give 3 + 12 stars + 3.
        idleUntil { again.text(R.id.et_cart) == "110************515" }
        // Once authenticated, the submit button becomes a status label and the name field is
        // locked.
        assertEquals(listOf("张三", "已实名认证"), listOf(again.text(R.id.et_name), again.text(R.id.tv_submit)))
        assertFalse(again.findViewById<EditText>(R.id.et_name).isEnabled)
    }

    @Test
    fun realNameChecksNameAndIdBeforeAnyRequest() {
        mineTab(tel).mine().click(R.id.tv_auth)
        val auth = nextActivity()
        // The name is left empty, so the name check fires first even though the ID is accepted
        // elsewhere.
        auth.type(R.id.et_cart, "110101199003078515")
        auth.click(R.id.tv_submit)
        awaitToast("请输入正确的用户名")
        auth.type(R.id.et_name, "张三")
        // The same ID with its last character changed to Y, which this check refuses.
        auth.type(R.id.et_cart, "11010119900307851Y")
        auth.click(R.id.tv_submit)
        awaitToast("请输入正确的身份证号码")
        assertFalse(auth.isFinishing)
        // Neither attempt reached the server, so authState is still "nothing".
        assertEquals("nothing", api { it.getUserInfo() }.data!!.authState)
    }

    @Test
    fun feedbackChecksItsFieldsAndIsSent() {
        val mine = mineTab(tel).mine()
        mine.click(R.id.ll_shop_feed_back)
        val shop = nextActivity()
        // Shop feedback shows its own title and an order number field.
        assertEquals("商城反馈", shop.text(R.id.tv_title))
        shop.click(R.id.tv_submit)
        // The content is checked before the order number, so the two toasts come in this order,
        // and only a filled form finishes the screen.
        awaitToast("请填写具体描述")
        shop.type(R.id.et_content, "商品与描述不符")
        shop.click(R.id.tv_submit)
        awaitToast("请填写订单编号")
        shop.type(R.id.et_order, "SO1001")
        shop.click(R.id.tv_submit)
        awaitToast("提交成功")
        assertTrue(shop.isFinishing)
        // App feedback hides the order field, so content alone is enough and sending it finishes
        // the screen.
        mine.click(R.id.ll_feed_back)
        val app = nextActivity()
        assertEquals(View.GONE, app.findViewById<View>(R.id.et_order).visibility)
        app.type(R.id.et_content, "希望增加夜间模式")
        app.click(R.id.tv_submit)
        idleUntil { app.isFinishing }
    }

    @Test
    fun helpCenterListsTheQuestions() {
        mineTab(tel).mine().click(R.id.ll_help_center)
        val help = nextActivity()
        // Waits until the list shows one entry for each question in Backend.state().help.
        idleUntil { com.lorrevel.texts(help.findViewById(R.id.ll_help)).size == Backend.state().help.size }
        // The first entry's text begins with the question 如何注册账号？ followed by a line break.
        assertTrue(com.lorrevel.texts(help.findViewById(R.id.ll_help))[0].startsWith("如何注册账号？\n"))
    }
}

/** Taps the first text view reading [text] under [root] (dialogs built in code have no ids). */
fun clickText(root: View, text: String): Boolean = when {
    // A matching view is clicked and true is returned, whatever performClick reports.
    root is TextView && root.text == text -> root.performClick().let { true }
    // Searches children depth first; any stops at the first subtree that reports a click, so at
    // most one view is tapped.
    root is android.view.ViewGroup -> (0 until root.childCount).any { clickText(root.getChildAt(it), text) }
    else -> false
}
