package com.lorrevel.taoyi

import android.view.View
import com.lorrevel.StandIns
import com.lorrevel.common_base.constants.RouterPath
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.logIn
import com.lorrevel.module_message.ui.activity.AddNewFriendActivity
import com.lorrevel.module_message.ui.activity.chat.C2CChatActivity
import com.lorrevel.module_message.ui.fragment.AddressBookFragment
import com.lorrevel.module_message.utils.TUIUtils
import com.lorrevel.module_mine.ui.activity.FeedbackActivity
import com.lorrevel.module_mine.viewmodel.FeedbackViewModel
import com.lorrevel.nextActivity
import com.lorrevel.signUp
import com.tencent.qcloud.tuikit.tuicontact.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The three ways screens open each other: ARouter routes, class names, and the chat library's names. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @Before
    fun setUp() = StandIns.reset()

    @Test
    fun eachRouteFamilyReachesItsScreen() {
        signUp("13700000001")
        val main = logIn("13700000001")

        // A route with a typed parameter (the web page's feedback action), and Hilt's view model.
        PageJumpUtil.startActivity(RouterPath.Mine.PAGE_FEED_BACK, mutableMapOf<String, Any>("type" to 2))
        val feedback = nextActivity() as FeedbackActivity
        assertEquals(2, feedback.intent.getIntExtra("type", 0))
        assertTrue(FeedbackActivity::class.java.getDeclaredField("viewModel").apply { isAccessible = true }.get(feedback) is FeedbackViewModel)

        // A class name: the contacts tab's "+" opens the add-friend screen by ComponentName.
        main.findViewById<View>(com.lorrevel.taoyi.R.id.tab_contacts).performClick()
        val contacts = (main as MainActivity).supportFragmentManager.fragments.first { it is AddressBookFragment }
        contacts.requireView().findViewById<View>(R.id.iv_right).performClick()
        assertTrue(nextActivity() is AddNewFriendActivity)

        // A chat-library name: TUICore routes "C2CChatActivity" to the app's chat screen.
        TUIUtils.startChat("100001", "friend", 1)
        assertTrue(nextActivity() is C2CChatActivity)
    }
}
