/*
 * Hosts the tab pages as fragments in one container and switches between them by showing one and
 * hiding the rest. page() creates each page on first use and caches it under a tag, which lets
 * onCreate recover pages after recreation. Bus keys carry requests from other screens, and this
 * activity handles them while it lives.
 */
package com.lorrevel.taoyi

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.lorrevel.common_base.bean.UserInfo
import com.lorrevel.common_base.bus.BusKey
import com.lorrevel.common_base.bus.LiveDataBus
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.constants.Constants.FragmentIndex
import com.lorrevel.module_message.ui.fragment.AddressBookFragment
import com.lorrevel.module_message.ui.fragment.MessageFragment
import com.lorrevel.module_message.utils.TUIUtils
import com.lorrevel.module_mine.ui.fragment.MineFragment
import com.lorrevel.module_shop.ui.ShopFragment
import com.tencent.imsdk.v2.V2TIMCallback
import dagger.hilt.android.AndroidEntryPoint

/**
 * The main screen after login: five tabs in FragmentIndex order. An account switch logs in to IM
 * again as the new user; clearing the chat history empties both conversation lists.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * An id's position is the index that select() and page() take, so this order must follow
     * FragmentIndex. page() turns any index outside its first four cases into the mine page.
     */
    private val tabs = listOf(R.id.tab_shop, R.id.tab_cart, R.id.tab_message, R.id.tab_contacts, R.id.tab_mine)
    private val pages = arrayOfNulls<Fragment>(tabs.size)

    /** The switch is posted while the settings are in front: heard in the background too, handled once. */
    private val changeAccount = Observer<Any?> { user ->
        if (user !is UserInfo) return@Observer
        // Writing null first keeps this UserInfo from being handled again when an observer is
        // added later. The null itself is dropped by the type check above.
        LiveDataBus.get().with(BusKey.CHANGE_ACCOUNT).value = null
        // The new user is logged in whether the logout succeeds or fails, so a failed logout still
        // ends on the new account.
        TUIUtils.logout(object : V2TIMCallback {
            override fun onSuccess() = TUIUtils.loginSuccess(user)
            override fun onError(code: Int, desc: String?) = TUIUtils.loginSuccess(user)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        tabs.forEachIndexed { index, id -> findViewById<TextView>(id).setOnClickListener { select(index) } }
        // A recreated screen takes up the pages it restored instead of adding them again.
        tabs.indices.forEach { pages[it] = supportFragmentManager.findFragmentByTag("page$it") }
        select(FragmentIndex.MESSAGE_INDEX)
        LiveDataBus.get().with(BusKey.CHANGE_ACCOUNT).observeForever(changeAccount)
        // The bus keeps its last value for later observers: a handled request is set back to false.
        LiveDataBus.get().with(BusKey.CLEAR_CHAT_HISTORY).observe(this) {
            // Anything but true, including the false written below, does nothing. page() here
            // returns the message page that onCreate's select() already created.
            if (it != true) return@observe
            (page(FragmentIndex.MESSAGE_INDEX) as MessageFragment).deleteAllChat()
            LiveDataBus.get().with(BusKey.CLEAR_CHAT_HISTORY).value = false
        }
    }

    private fun page(index: Int): Fragment = pages[index] ?: when (index) {
        FragmentIndex.SHOP_INDEX -> ShopFragment.of(Constants.BASE_SHOP_HOME, getString(R.string.main_tab_shop))
        FragmentIndex.SHOP_CART_INDEX -> ShopFragment.of(Constants.SHOP_SHOP_CART, getString(R.string.main_tab_cart))
        FragmentIndex.MESSAGE_INDEX -> MessageFragment()
        FragmentIndex.ADDRESS_BOOK_INDEX -> AddressBookFragment()
        else -> MineFragment()
    }.also {
        pages[index] = it
        // commitNow attaches the page at once, so the caller's transaction finds it in the
        // manager. It starts hidden so only select() decides what shows. The tag, for example
        // page2 for index 2, is what onCreate looks up after recreation.
        supportFragmentManager.beginTransaction().add(R.id.main_container, it, "page$index").hide(it).commitNow()
    }

    private fun select(index: Int) {
        val shown = page(index)
        supportFragmentManager.beginTransaction().apply {
            pages.filterNotNull().forEach { if (it === shown) show(it) else hide(it) }
        }.commitNow()
        tabs.forEachIndexed { i, id -> findViewById<TextView>(id).isSelected = i == index }
    }

    override fun onDestroy() {
        // observeForever is tied to no lifecycle, so without this removal the bus would keep this
        // destroyed activity's observer.
        LiveDataBus.get().with(BusKey.CHANGE_ACCOUNT).removeObserver(changeAccount)
        super.onDestroy()
    }
}
