/*
 * Shared steps for the social tests: three phone numbers, lookup of the main screen's tabs, text
 * checks and switch flips. They also reach pop-ups, tap rows of lists never laid out, and follow
 * the route to a group's info screen. Each works only through views and Robolectric shadows, so
 * the screen concerned must already exist.
 */
package com.lorrevel.module_message.social

import android.app.Activity
import android.view.View
import android.widget.Switch
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import com.lorrevel.idleUntil
import com.lorrevel.nextActivity
import com.lorrevel.texts
import com.tencent.qcloud.tuicore.component.LineControllerView
import com.tencent.qcloud.tuicore.component.TitleBarLayout
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.lorrevel.views
import com.lorrevel.tap

const val TEL_A = "13900000001"
const val TEL_B = "13900000002"
const val TEL_C = "13900000003"

/** The shown fragment of type [T] on the main screen, e.g. the messages or contacts tab. */
inline fun <reified T : Fragment> FragmentActivity.tab(): View = supportFragmentManager.fragments.first { it is T }.requireView()

/** Whether [text] shows on [screen] now. */
fun shows(screen: Activity, text: String) = text in texts(screen.window.decorView)

/** Flips a settings row's switch as a user's tap does. */
fun flip(row: LineControllerView) = views(row).first { it is Switch }.performClick()

/** The content of the pop-up window shown last (menus, input cards). */
fun popup(): View = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView

/** Taps row [pos] of the first list inside [root] (pop-ups are not laid out here, so it is laid out first). */
fun tapListRow(root: View, pos: Int) {
    val rv = views(root).first { it is RecyclerView } as RecyclerView
    // Pop-up content is never measured here. The list gets an exact 1080 width and up to 5000
    // height, and only then are rows bound so that findViewHolderForAdapterPosition is non-null.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
    rv.layout(0, 0, 1080, rv.measuredHeight)
    rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
}

/** Messages tab -> the group's chat -> the title bar's right icon: the group info screen, as a member reaches it. */
fun openGroupInfo(main: Activity, name: String): Activity {
    main.findViewById<View>(com.lorrevel.taoyi.R.id.tab_message).performClick()
    tap(main, "群聊")
    tap(main, name)
    val chat = nextActivity()
    var bar: TitleBarLayout? = null
    // The chat adds its title bar after starting, so the lookup repeats until a TitleBarLayout
    // exists and keeps it in bar.
    idleUntil { (views(chat.window.decorView).firstOrNull { it is TitleBarLayout } as TitleBarLayout?).also { bar = it } != null }
    bar!!.rightGroup.performClick()
    // The chat is finished only after the info screen has launched.
    return nextActivity().also { chat.finish() }
}
