/*
 * Drives the account screens with Robolectric against the test Backend. Outcomes are read from
 * toasts, started intents, dialogs, Prefs, the static Constants.sLoginbean and the IM SDK's login
 * user. Each test starts from StandIns.reset and builds the accounts it needs with signUp and
 * logIn. It then clicks through the views under test and waits with idleUntil for the asynchronous
 * answers. Private helpers cover the steps the tests share: building the login screen, waiting for
 * a toast, taking the next started intent, restarting through SplashActivity, and reaching
 * settings from the main tabs.
 */
package com.lorrevel.module_login

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lorrevel.StandIns
import com.lorrevel.common_base.R
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.dialog.VerifyCodeDialog
import com.lorrevel.common_base.ext.Prefs
import com.lorrevel.common_base.util.AppUtil
import com.lorrevel.idleFor
import com.lorrevel.idleUntil
import com.lorrevel.logIn
import com.lorrevel.module_login.ui.ForgetPasswordActivity
import com.lorrevel.module_login.ui.RegisterActivity
import com.lorrevel.module_message.ui.activity.LoginActivity
import com.lorrevel.module_message.ui.activity.WebActivity
import com.lorrevel.module_mine.api
import com.lorrevel.module_mine.body
import com.lorrevel.module_mine.ui.activity.setting.ChangeAccountActivity
import com.lorrevel.module_mine.ui.activity.setting.SettingActivity
import com.lorrevel.nextActivity
import com.lorrevel.signUp
import com.lorrevel.taoyi.MainActivity
import com.lorrevel.taoyi.SplashActivity
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

/** Account jobs from the login screen and the settings: register, log in, new device, restart, forgot password, switch, log out. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Before
    fun setUp() = StandIns.reset()

    /**
     * setup() takes the activity through create, start and resume. Its views and start-up requests
     * exist before the test touches the binding.
     */
    private fun loginScreen() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Only the newest toast counts. The wait ends once the screen has answered with exactly this
     * text.
     */
    private fun toast(text: String) = idleUntil { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Takes the next queued started intent and removes it from the queue, or returns null when
     * none is queued. Tests use null to prove that no screen was opened.
     */
    private fun startedIntent() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The app started again after its process ended: statics are gone, Prefs stay, the agreement was accepted before. */
    private fun restart(): Activity {
        // Clearing the static bean while Prefs stay copies a lost process. The splash must then
        // log in from saved data alone.
        Constants.sLoginbean = null
        Prefs.putBoolean(Constants.IS_AGREE_PROTOCOL, true)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Returns whatever the splash started. The tests expect MainActivity when the saved login
        // works and LoginActivity otherwise.
        return nextActivity()
    }

    private fun settings(main: Activity): SettingActivity {
        // The settings entry is in the mine tab, so that tab is opened first.
        main.findViewById<View>(com.lorrevel.taoyi.R.id.tab_mine).performClick()
        main.findViewById<View>(com.lorrevel.module_mine.R.id.ll_mine_setting).performClick()
        return nextActivity() as SettingActivity
    }

    @Test
    fun newUserRegistersAndLogsIn() {
        val login = loginScreen()
        // The register button's visibility follows the Backend's registerSwitch, which arrives
        // asynchronously. The test waits for VISIBLE before clicking.
        idleUntil { login.binding.btnRegister.visibility == View.VISIBLE }
        login.binding.btnRegister.performClick()
        val register = nextActivity() as RegisterActivity
        idleUntil { register.binding.ivCode.drawable is BitmapDrawable }
        register.binding.etPhone.setText("13900000001")
        register.binding.etCode.setText(Backend.captcha(AppUtil.getDeviceSerial()))
        register.binding.tvSmsCode.performClick()
        // The SMS code is readable from the Backend only after the request was sent.
        idleUntil { Backend.lastSmsCode("13900000001") != null }
        register.binding.etSmsCode.setText(Backend.lastSmsCode("13900000001"))
        register.binding.etPw.setText("abc123")
        register.binding.etConfirmPw.setText("abc123")
        register.binding.cbAgree.isChecked = true
        register.binding.btnRegister.performClick()
        toast("注册成功")
        assertTrue(register.isFinishing)

        // logIn runs only after registration finished the screen, so it logs in with the account
        // created just above.
        val main = logIn("13900000001")
        assertTrue(main is MainActivity)
        // A successful login also logs the IM SDK in, under the login bean's imNam.
        assertEquals(Constants.sLoginbean!!.imNam, V2TIMManager.getInstance().loginUser)
        assertTrue(Prefs.getBoolean("is_auto_login"))
        assertFalse(Prefs.getString("login_info").contains("abc123")) // the saved user holds no password
    }

    @Test
    fun registerChecksInputAndSwitch() {
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get().binding
        // Each click stops at the first failed check. The order is phone format, picture captcha,
        // password match, agreement, and finally the server's captcha check, as the toasts below
        // follow.
        register.etPhone.setText("1390000000")
        register.tvSmsCode.performClick()
        toast("请输入正确的手机号")
        register.etPhone.setText("13900000001")
        register.tvSmsCode.performClick()
        toast("请输入图形验证码")
        register.etCode.setText("XXXX")
        register.etSmsCode.setText("123456")
        register.etPw.setText("abc123")
        register.etConfirmPw.setText("abc124")
        register.btnRegister.performClick()
        toast("请保证密码输入一致")
        register.etConfirmPw.setText("abc123")
        register.btnRegister.performClick()
        toast("请勾选同意协议")
        register.cbAgree.isChecked = true
        register.btnRegister.performClick()
        // XXXX passes every local check, so this refusal comes from the Backend.
        toast("图形验证码错误")

        // With registerSwitch at 0 the register button is GONE. There is no change to wait for, so
        // idleFor gives the request a fixed 500 ms.
        Backend.state().registerSwitch = 0
        val login = loginScreen()
        idleFor(500)
        assertEquals(View.GONE, login.binding.btnRegister.visibility)
    }

    @Test
    fun loginRefusesEmptyFieldsUntickedAgreementAndWrongPassword() {
        // The account exists, so the last refusal comes from the wrong password and not from a
        // missing user.
        signUp("13900000001")
        val login = loginScreen()
        login.binding.btnLogin.performClick()
        toast("请输入手机号")
        login.binding.etPhone.setText("13900000001")
        login.binding.btnLogin.performClick()
        toast("请输入密码")
        login.binding.etPw.setText("wrong1")
        login.binding.btnLogin.performClick()
        toast("请勾选同意协议")
        login.binding.cbAgree.isChecked = true
        login.binding.btnLogin.performClick()
        toast("账号或密码错误")
        // A refused login starts no screen and leaves auto login off.
        assertNull(startedIntent())
        assertFalse(Prefs.getBoolean("is_auto_login"))
    }

    @Test
    fun newDeviceAsksForSmsCode() {
        signUp("13900000001")
        // A different ANDROID_ID makes this login come from another device than the sign-up. The
        // login then demands an SMS code in a VerifyCodeDialog.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "phone-2")
        val login = loginScreen()
        login.binding.etPhone.setText("13900000001")
        login.binding.etPw.setText("abc123")
        login.binding.cbAgree.isChecked = true
        login.binding.btnLogin.performClick()
        idleUntil { ShadowDialog.getLatestDialog() is VerifyCodeDialog }
        // Asking for the code over a connection that drops: the failure is shown and the dialog stays.
        val before = Backend.lastSmsCode("13900000001")
        // The code button is clicked while the connection drops. The dialog must show a
        // network-error toast and stay open.
        com.lorrevel.dropConnection { ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_code).performClick() }
        idleUntil { ShadowToast.getTextOfLatestToast().orEmpty().startsWith("网络异常") }
        idleUntil { Backend.lastSmsCode("13900000001") != before } // the server still took the dropped request
        val sent = Backend.lastSmsCode("13900000001")
        smsDialog("000000")
        toast("短信验证码错误或已过期")
        assertNull(startedIntent())
        // smsDialog requested one more code before confirming, so the latest code differs from the
        // one captured after the dropped request.
        assertTrue(Backend.lastSmsCode("13900000001") != sent)

        login.binding.btnLogin.performClick()
        // The latest dialog is still the first VerifyCodeDialog, so isShowing is checked as well.
        // The test must see the dialog shown again by the second click.
        idleUntil { ShadowDialog.getLatestDialog() is VerifyCodeDialog && ShadowDialog.getLatestDialog().isShowing }
        smsDialog(null)
        assertTrue(nextActivity() is MainActivity)
    }

    /** In the SMS dialog: asks for a code, then confirms [code], or the one sent when null. */
    private fun smsDialog(code: String?) {
        // The current code is captured before asking. The wait below then ends only on a newly
        // sent code.
        val dialog = ShadowDialog.getLatestDialog()
        val sent = Backend.lastSmsCode("13900000001")
        dialog.findViewById<View>(R.id.tv_code).performClick()
        idleUntil { Backend.lastSmsCode("13900000001") != sent }
        // A null code types the code just sent. Any other value is typed as given.
        dialog.findViewById<EditText>(R.id.et_code).setText(code ?: Backend.lastSmsCode("13900000001"))
        dialog.findViewById<View>(R.id.positive).performClick()
    }

    @Test
    fun restartLogsInWithSavedAccount() {
        signUp("13900000001")
        logIn("13900000001")
        val main = restart()
        assertTrue(main is MainActivity)
        assertEquals("13900000001", Constants.sLoginbean!!.tel)
        // The automatic login through the splash also leaves no plain password in the saved user.
        assertFalse(Prefs.getString("login_info").contains("abc123"))

        // The password was reset on another phone: the saved one is refused and the login screen opens.
        api { it.sendSms(body("tel" to "13900000001", "type" to 3)) }
        api { it.findPw(body("type" to 2, "tel" to "13900000001", "code" to Backend.lastSmsCode("13900000001")!!, "newPass" to "new456")) }
        // The splash's saved login is refused, so the login screen opens with the wrong-password
        // toast.
        assertTrue(restart() is LoginActivity)
        toast("账号或密码错误")
    }

    @Test
    fun newerVersionShowsUpdateDialog() {
        // A Backend appVersion of "2" makes the splash show an update AlertDialog.
        Backend.state().appVersion = "2"
        Prefs.putBoolean(Constants.IS_AGREE_PROTOCOL, true)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(RuntimeEnvironment.getApplication().getString(com.lorrevel.taoyi.R.string.update_content_info),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Declining an update that is not forced lets the splash go on. With no account logged in,
        // it goes to the login screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(nextActivity() is LoginActivity)

        // forceUpdate "1" leaves the new update dialog without a visible decline button.
        Backend.state().forceUpdate = "1"
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The first dialog stays the latest until the second splash shows its own. The wait
        // therefore compares identity.
        idleUntil { ShadowDialog.getLatestDialog() !== dialog }
        assertEquals(View.GONE, (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
    }

    @Test
    fun forgottenPasswordIsReset() {
        signUp("13900000001")
        loginScreen().binding.tvForget.performClick()
        val forget = nextActivity() as ForgetPasswordActivity
        // Recording the current code first makes the wait below end only on a new one.
        val sent = Backend.lastSmsCode("13900000001")
        forget.binding.etPhone.setText("13900000001")
        forget.binding.tvSmsCode.performClick()
        idleUntil { Backend.lastSmsCode("13900000001") != sent }
        forget.binding.etPw.setText("new456")
        forget.binding.etConfirmPw.setText("new456")
        forget.binding.etSmsCode.setText("000000")
        forget.binding.btnFind.performClick()
        toast("短信验证码错误或已过期")
        // A wrong code keeps the screen open. Only the right code finishes it with the reset
        // toast.
        assertFalse(forget.isFinishing)
        forget.binding.etSmsCode.setText(Backend.lastSmsCode("13900000001"))
        forget.binding.btnFind.performClick()
        toast("重置密码成功")
        assertTrue(forget.isFinishing)
        // The new password works for a normal login afterwards.
        assertTrue(logIn("13900000001", "new456") is MainActivity)
    }

    @Test
    fun switchAccountLogsInAsTheOther() {
        signUp("13900000001")
        signUp("13900000002")
        logIn("13900000001")
        // Both users log in on this device in turn, so both are in the saved account list.
        // Settings are opened as the second user.
        settings(logIn("13900000002")).binding.tvAccountSwitch.performClick()
        val change = nextActivity() as ChangeAccountActivity
        // The switch list fills asynchronously. Two rows mean both saved accounts are shown.
        idleUntil { change.binding.rv.childCount == 2 }
        val first = (0 until 2).map { change.binding.rv.getChildAt(it) }
            .first { it.findViewById<TextView>(com.lorrevel.module_mine.R.id.tv_name).text.contains("139****0001") }
        first.performClick()
        assertTrue(nextActivity() is MainActivity)
        assertEquals("13900000001", Constants.sLoginbean!!.tel)
        // The IM SDK follows the switch and is logged in as the chosen user.
        assertEquals(Constants.sLoginbean!!.imNam, V2TIMManager.getInstance().loginUser)
        assertFalse(Prefs.getString("login_info").contains("abc123"))
        // A later login as the other user is not switched back by the same event.
        while (startedIntent() != null) Unit
        logIn("13900000002")
        assertEquals(Constants.sLoginbean!!.imNam, V2TIMManager.getInstance().loginUser)
    }

    @Test
    fun logOutReturnsToLoginAndStaysLoggedOut() {
        signUp("13900000001")
        val setting = settings(logIn("13900000001"))
        setting.binding.tvLogout.performClick()
        // Logout takes effect only after the confirmation dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive).performClick()
        assertTrue(nextActivity() is LoginActivity)
        // The number is gone from login_info_list, and a restart lands on the login screen instead
        // of logging back in.
        assertFalse(Prefs.getString("login_info_list").contains("13900000001"))
        assertTrue(restart() is LoginActivity)
    }

    @Test
    fun agreementPagesOpenInWebScreen() {
        val hint = loginScreen().binding.tvHint
        // Each clickable span of the hint is clicked in turn. The intent it started is recorded as
        // the target class, title and url.
        val opened = (hint.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }.map {
            it.onClick(hint)
            startedIntent().let { i -> i.component!!.className to i.getStringExtra("title") + " " + i.getStringExtra("url") }
        }
        val web = WebActivity::class.java.name
        // The service agreement comes first and the privacy policy second. Both open in
        // WebActivity, each with its own url.
        assertEquals(listOf(web to "服务协议 http://api.app.example:7777", web to "隐私政策 http://api.app.example:8999"), opened)

        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        (register.binding.tvHint.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }[0].onClick(register.binding.tvHint)
        val page = nextActivity() as WebActivity
        assertEquals("服务协议", page.binding.layoutTop.tvTitle.text.toString())
        // The register screen's agreement link loads a page from the app's assets into the web
        // view.
        assertEquals("file:///android_asset/web/server_protocol.html", shadowOf(page.binding.webView).lastLoadedUrl)
    }
}
