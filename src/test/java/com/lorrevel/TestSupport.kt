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
        Backend.start(0).also {
            Constants.BASE_URL = it.baseUrl()
            Constants.CAPTCHA_URL = it.baseUrl()
        }
    }

    fun reset() {
        backend
        Backend.reset()
        ImStore.get().reset()
    }
}

/** Runs the main looper until [done] holds, while the app's requests run on their own threads. */
fun idleUntil(seconds: Int = 15, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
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
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Draws [activity]'s window into a PNG file. */
fun screenshot(activity: Activity, file: File) {
    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    file.parentFile.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** Waits for the next screen the app starts and opens it as the system would. */
fun nextActivity(): Activity {
    var intent: android.content.Intent? = null
    idleUntil { shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity.also { intent = it } != null }
    @Suppress("UNCHECKED_CAST")
    val screen = Class.forName(intent!!.component!!.className) as Class<Activity>
    return org.robolectric.Robolectric.buildActivity(screen, intent).setup().get()
}
