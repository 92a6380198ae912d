/*
 * Test helpers that drive real screens against a local Backend and ImStore. Tests reset both with
 * StandIns.reset(), then create users and friendships through the app's own service calls. They
 * then drive screens: the looper helpers advance the main thread while requests finish on other
 * threads, and the view helpers find and click what a user would see. nextActivity turns each
 * started intent into a live activity.
 */
package com.lorrevel

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorrevel.common_base.constants.Constants
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.backend.Backend
import stubs.im.ImStore
import java.io.File

/** The stand-ins the app talks to in tests: one backend on 127.0.0.1 per test JVM, emptied per test. */
object StandIns {
    private val backend: Backend by lazy {
        // Port 0 lets the system pick a free port. The URLs and key in Constants point here,
        // provided reset() runs before a test's first request.
        Backend.start(0).also {
            Constants.BASE_URL = it.baseUrl()
            Constants.CAPTCHA_URL = it.baseUrl()
            Constants.RED_PACKET_PUBLIC_KEY = Backend.publicKey()
        }
    }

    fun reset() {
        backend
        // Robolectric makes a new Application per test; ARouter keeps the first one it was given.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, org.robolectric.RuntimeEnvironment.getApplication())
        Backend.reset()
        ImStore.get().reset()
    }
}

/**
 * Opens an account on the backend stand-in the way the register screen does (captcha, SMS code,
 * register), for tests whose job starts with a user who has one. Returns the user's IM id.
 */
fun signUp(tel: String, pass: String = "abc123"): String = kotlinx.coroutines.runBlocking {
    val service = com.lorrevel.common_base.net.ServiceCreators.service
    val vm = com.lorrevel.common_base.base.BaseViewModel<Any>()
    val device = com.lorrevel.common_base.util.AppUtil.getDeviceSerial()
    // Follows the register screen's request order. The captcha and the SMS code are read back from
    // Backend, so nothing needs to be received.
    service.sendSms(vm.encodeData(org.json.JSONObject().put("tel", tel).put("type", 2)))
    val body = org.json.JSONObject().put("tel", tel).put("pass", pass).put("deviceId", device)
        .put("captcha", Backend.captcha(device)).put("smsCode", Backend.lastSmsCode(tel))
    val result = service.register(vm.encodeData(body))
    // A non-200 code fails the helper with the server's msg as the exception text.
    check(result.code == 200) { result.msg }
    (result.data as Map<*, *>)["imNam"] as String
}

/** Makes [a] and [b] friends in the IM stand-in: a's request, accepted by b's request back. */
fun befriend(a: String, b: String) = ImStore.get().run { addFriend(a, b, "", ""); addFriend(b, a, "", "") }

/** Runs the main looper until [done] holds, while the app's requests run on their own threads. */
fun idleUntil(seconds: Int = 15, done: () -> Boolean) {
    // Example: the default 15 seconds puts the deadline 15000 ms ahead. The condition is checked
    // before each round, so one that is already true returns at once.
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * Runs [action] while the backend stand-in holds its answers, then, once the server has taken the calls it made
 * (its threads wait for the hold), drops them, as a lost connection does.
 */
fun dropConnection(action: () -> Unit) = synchronized(Backend::class.java) {
    val dispatcher = com.lorrevel.common_base.net.ServiceCreators.httpClient.dispatcher
    val earlier = dispatcher.runningCalls().toSet()
    action()
    var made = emptyList<okhttp3.Call>()
    val held = { Thread.getAllStackTraces().count { (t, stack) -> t.state == Thread.State.BLOCKED && stack.any { it.className == Backend::class.java.name && it.methodName == "call" } } }
    idleUntil { dispatcher.runningCalls().filter { it !in earlier }.also { made = it }.isNotEmpty() && held() >= made.size }
    made.forEach { it.cancel() }
}

/** Lets pending work finish for [millis]. */
fun idleFor(millis: Long = 300) {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
}

/** The texts a person sees on [view], in layout order. */
fun texts(view: View): List<String> = when {
    // A GONE or INVISIBLE view hides its whole subtree. Blank texts are skipped, and any TextView
    // subclass counts, buttons and edit fields included.
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Every view under [v], [v] first. */
fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

/** Clicks what shows [text] on [screen] (the view itself or the row holding it), once it is shown. */
fun tap(screen: Activity, text: String) {
    var found: View? = null
    // isShown requires every ancestor to be visible too, and the text must match exactly.
    idleUntil { views(screen.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }.also { found = it } != null }
    // Walks up from the match to the first view with a click listener. The walk stops at the first
    // parent that is not a View, and if no listener is found it throws NoSuchElementException.
    generateSequence(found) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
}

/** Draws [activity]'s window into a PNG file. */
fun screenshot(activity: Activity, file: File) {
    val root = activity.window.decorView
    // createBitmap rejects a zero size, so a window not yet laid out still gives a 1×1 image.
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    file.parentFile.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** Waits for the next screen the app starts and opens it as the system would. */
fun nextActivity(): Activity {
    var intent: android.content.Intent? = null
    // nextStartedActivity removes the intent it returns, so each started screen is seen only once.
    idleUntil { shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity.also { intent = it } != null }
    @Suppress("UNCHECKED_CAST")
    val screen = Class.forName(intent!!.component!!.className) as Class<Activity>
    // setup() takes the activity through create, start and resume with the started intent.
    return org.robolectric.Robolectric.buildActivity(screen, intent).setup().get()
}

/** Logs in on the login screen as a person would (phone, password, agreement) and returns the next screen. */
fun logIn(tel: String, pass: String = "abc123"): Activity {
    val login = org.robolectric.Robolectric.buildActivity(com.lorrevel.module_message.ui.activity.LoginActivity::class.java).setup().get()
    val binding = (login as com.lorrevel.module_message.ui.activity.LoginActivity).binding
    binding.etPhone.setText(tel)
    binding.etPw.setText(pass)
    binding.cbAgree.isChecked = true
    // The click starts login. The screen returned is whatever the app starts next, waited for up
    // to idleUntil's default.
    binding.btnLogin.performClick()
    return nextActivity()
}
