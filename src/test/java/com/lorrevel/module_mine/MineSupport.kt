/*
 * Helpers for the mine-module tests, also used by the social tests. They open the 我的 tab for a new
 * user and read and tap views by id. They wait for launches, toasts, loading dialogs and SMS-code
 * dialogs, lay out lists that are not drawn, and pass an activity's result back. The server
 * helpers call ServiceCreators.service blocking on the test thread as whoever logged in last, so
 * log in first.
 */
package com.lorrevel.module_mine

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.dialog.LoadingDialog
import com.lorrevel.common_base.dialog.VerifyCodeDialog
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.idleUntil
import com.lorrevel.logIn
import com.lorrevel.module_mine.ui.fragment.MineFragment
import com.lorrevel.signUp
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

/** Signs a new user up (with [yuan] in the wallet), logs in and opens the "我的" tab; returns the main screen. */
fun mineTab(tel: String, yuan: String? = null, pass: String = "abc123"): FragmentActivity {
    signUp(tel, pass)
    yuan?.let { Backend.topUp(tel, it) }
    val main = logIn(tel, pass) as FragmentActivity
    main.findViewById<View>(com.lorrevel.taoyi.R.id.tab_mine).performClick()
    return main
}

/** The Mine tab's views. */
fun FragmentActivity.mine(): View = supportFragmentManager.fragments.first { it is MineFragment }.requireView()

fun View.click(id: Int) = findViewById<View>(id).performClick()
fun Activity.click(id: Int) = findViewById<View>(id).performClick()
fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)

/** Waits for the next screen the app starts and returns its intent (the screen is not opened). */
fun nextIntent(): Intent {
    var intent: Intent? = null
    // nextStartedActivity removes the launch it returns from the application's queue, so each call
    // yields a later launch.
    idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.also { intent = it } != null }
    return intent!!
}

/**
 * Compares the whole text of the latest toast, so an earlier toast with the same text also
 * satisfies it.
 */
fun awaitToast(text: String) = idleUntil { ShadowToast.getTextOfLatestToast() == text }

/** Waits until no loading dialog is up, i.e. the screen's requests have answered. */
fun awaitLoaded() = idleUntil { ShadowDialog.getShownDialogs().none { it is LoadingDialog && it.isShowing } }

/**
 * The most recent showing dialog of type T; last throws NoSuchElementException if there is none.
 */
inline fun <reified T : Dialog> dialog(): T =
    ShadowDialog.getShownDialogs().last { it is T && it.isShowing } as T

/** In the open SMS-code dialog: taps "获取验证码", waits for the countdown, types the code the user got and confirms. */
fun enterSmsCode(tel: String, code: String? = null) {
    val d = dialog<VerifyCodeDialog>()
    d.findViewById<View>(R.id.tv_code).performClick()
    // The code button's text ends in s only once its countdown runs, so the code is typed after it
    // was requested.
    idleUntil { d.findViewById<TextView>(R.id.tv_code).text.endsWith("s") }
    // Without a code, the one Backend last sent to tel is typed.
    d.findViewById<EditText>(R.id.et_code).setText(code ?: Backend.lastSmsCode(tel))
    d.findViewById<View>(R.id.positive).performClick()
}

/** Confirms the latest confirm dialog (CommonDialog and the like). */
fun confirmDialog() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive).performClick()

/** Lays the list out (lists in dialogs and popups are not drawn here) and returns row [pos]. */
fun RecyclerView.row(pos: Int): View {
    // Rows past the 5000 height stay unbound, so the !! below fails for them.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
    return findViewHolderForAdapterPosition(pos)!!.itemView
}

fun RecyclerView.tapRow(pos: Int, id: Int = View.NO_ID) = row(pos).let { if (id == View.NO_ID) it else it.findViewById(id) }.performClick()

/** Hands the result [child] finished with back to [parent], as the system does. */
fun returnResult(child: Activity, parent: Activity) {
    // Only a finishing child has a final result. The parent receives the child's launch intent
    // with the code and data the child set.
    check(child.isFinishing)
    shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
}

/** Calls the server as the logged-in user, for set-up and for checking what the server holds. */
fun <T> api(call: suspend (com.lorrevel.common_base.net.HttpApiService) -> T): T = runBlocking { call(ServiceCreators.service) }

/**
 * body encodes the map as BaseViewModel does for requests, while plain passes it through
 * unEncodeData.
 */
fun body(vararg kv: Pair<String, Any>) = BaseViewModel<Any>().encodeData(JSONObject(mapOf(*kv)))
fun plain(vararg kv: Pair<String, Any>) = BaseViewModel<Any>().unEncodeData(JSONObject(mapOf(*kv)))

/** Passes real-name verification the way the app's calls do (token, then the SDK's result). */
fun verifyRealName(name: String = "张三", idNu: String = "110101199003078515") = api {
    it.getRPBioOnlyToken(plain("realName" to name, "idNu" to idNu))
    // The token call's answer is ignored; only the result call must report true.
    check(it.getRPBioOnlyResult(plain()).data == true)
}

/** Sets the pay password with the SMS code, as the set-pay-password screen sends it. */
fun setPayPassword(tel: String, pass: String = "123456") = api {
    it.sendSms(body("tel" to tel, "type" to 4))
    check(it.findPw(body("type" to "1", "tel" to tel, "newPass" to pass, "code" to Backend.lastSmsCode(tel))).code == 200)
}

/** The logged-in user's balance on the server, in yuan. */
fun balance() = api { it.getUserInfo().data!!.money }

/**
 * Counts the adapter's items, not the rows laid out.
 */
fun rows(rv: RecyclerView) = rv.adapter!!.itemCount
