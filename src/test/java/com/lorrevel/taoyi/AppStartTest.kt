/*
 * Starts the splash screen under Robolectric, confirms the dialog it shows and expects the next
 * started screen to be LoginActivity. Native graphics mode makes Robolectric draw real pixels for
 * the pictures that show saves, and show also prints each screen's class, texts and file path.
 */
package com.lorrevel.taoyi

import android.view.View
import com.lorrevel.StandIns
import com.lorrevel.common_base.R
import com.lorrevel.module_message.ui.activity.LoginActivity
import com.lorrevel.nextActivity
import com.lorrevel.screenshot
import com.lorrevel.texts
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The app's start as a new user sees it; also the README's start command, which prints each screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Before
    fun setUp() = StandIns.reset()

    @Test
    fun newUserAgreesAndReachesLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show("splash", splash)
        // getLatestDialog gives null when no dialog was shown, so this line throws before the
        // login check is reached.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        val login = nextActivity()
        show("login", login)
        assertTrue(login is LoginActivity)
    }

    private fun show(name: String, screen: android.app.Activity) {
        // A relative path, so the PNG lands under the directory the test runs from.
        val file = File("target/screens/$name.png")
        screenshot(screen, file)
        println("[$name] ${screen.javaClass.simpleName}: ${texts(screen.window.decorView)} -> ${file.absolutePath}")
    }
}
