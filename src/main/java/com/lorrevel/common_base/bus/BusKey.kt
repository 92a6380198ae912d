/*
 * Holds string constants in a companion object, so they are read as BusKey.NAME without an
 * instance; their values mix letter cases.
 */
package com.lorrevel.common_base.bus

class BusKey {
    companion object {
        const val LOGIN_SUCCESS = "LOGIN_SUCCESS"
        const val LOG_OUT = "LOG_OUT"
        const val SCROLL_TOP = "SCROLL_TOP"
        const val CLEAR_CHAT_HISTORY = "clear_chat_history"
        const val CHANGE_ACCOUNT = "change_account"
        const val COLLECT = "COLLECT"
    }
}
