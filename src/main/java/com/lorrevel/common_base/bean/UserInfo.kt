package com.lorrevel.common_base.bean

/**
 * The signed-in user as the server sends it (user/current/login). userIgnore is kept by the app
 * only: it holds the login password for auto-login and account switching.
 */
data class UserInfo(
    val uid: String = "",
    val imNam: String = "",
    val userSig: String = "",
    var nam: String = "",
    var headUrl: String? = null,
    val tel: String = "",
    var sex: Int? = null,
    var birthday: String? = null,
    var region: String? = null,
    var money: Double = 0.0,
    var authState: String = "nothing",
    var coinLock: Int = 0,
    var isIpWhiteUse: Int = 0,
    var agreeMobileSearch: Int = 0,
    var agreeUidSearch: Int = 0,
    var agreeDirectGroup: Int = 0,
    var userIgnore: String = ""
)
