/*
 * Carries a user's account and restriction state as text fields, with equality and copy from the
 * data class.
 */
package com.lorrevel.common_base.bean

/**
 * Only uid is mutable; frozenTime alone may be null.
 */
data class ProhibitUserBean(
    var uid: String,
    val nam: String,
    val headUrl: String,
    val money: String,
    val freezeMoney: String,
    val securityKey: String,
    val wasLock: String,
    val frozen: String,
    val coinLock: String,
    val authState: String,
    val payPass: String,
    val isShop: String,
    val agreeMobileSearch: String,
    val agreeUidSearch: String,
    val agreeDirectGroup: String,
    val frozenTime: String?,
    val frozenTimeHour: String
)
