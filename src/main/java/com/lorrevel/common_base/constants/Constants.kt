/*
 * Gathers app-wide settings and key strings in one singleton. The server URLs and the red-packet
 * public key are vars read from System properties once, when the object is first touched, and fall
 * back to built-in defaults; a property set after that needs a direct assignment to take effect.
 * The rest are const key names and page URLs, a mutable logged-in user slot, shop links derived
 * from BASE_SHOP_URL, a countdown length and tab indices.
 */
package com.lorrevel.common_base.constants

import com.lorrevel.common_base.bean.UserInfo

object Constants {
    /** Server settings: runs and tests set the System properties (or these vars) before the first request. */
    var BASE_URL: String = System.getProperty("app.base_url", "https://api.service.example:448/")
    var CAPTCHA_URL: String = System.getProperty("app.captcha_url", "https://api.shop.example:448/")
    /** The public key that opens red-packet pushData; runs and tests point it at the stand-in's key. */
    var RED_PACKET_PUBLIC_KEY: String = System.getProperty("app.red_packet_public_key", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQClfkdC97A+rtCjl3RxOkn6IxmQiQSuhy+nenQyvQhQsPa7y3OusmhpsegV0+buwF0aNJHFJ2wqxhI8p+rDN2CDBGiDByj0sK6nz5kM0T/eOj3kDWPeSNQgWySWGACpB8/KG+O+dChdLhxp9JFkocFN+GP+3lzl7N5XICtLziXVtwIDAQAB")

    const val DB_INSTANCE = "DB_INSTANCE"

    const val IS_AGREE_PROTOCOL = "is_agree_protocol"
    const val IS_OFFLINE_PUSH_JUMP = "is_offline_push"

    /**
     * Same string as PASSWORD below, so the two constants are equal by value and interchangeable.
     */
    const val PWD = "password"
    const val TOKEN = "TOKEN"
    const val ROOM = "room"
    const val USERINFO = "userInfo"
    const val USER_NAME = "user_name"

    //相关协议地址
    const val PRIVACY_POLICY = "http://api.service.example:8999"
    const val SERVICE_AGREEMENT = "http://api.service.example:7777"
    const val IM_PRIVACY_PROTECTION =
        "https://web.sdk.qcloud.com/document/Tencent-IM-Privacy-Protection-Guidelines.html"
    const val IM_USER_AGREEMENT =
        "https://web.sdk.qcloud.com/document/Tencent-IM-User-Agreement.html"
    const val IM_ABOUT = "https://cloud.tencent.com/product/im"

    const val ACCOUNT = "account"
    const val USER_ID = "user_id"
    const val ICON_URL = "icon_url"
    const val PASSWORD = "password"
    const val LOGIN_PHONE = "login_phone"
    const val IS_SHOW_MONEY = "is_show_money"
    const val IS_AUTO_LOGIN = "is_auto_login"
    const val LOGIN_INFO_LIST = "login_info_list"
    const val APP_TAG = "TaoYiWu"
    const val AUTO_LOGIN = "auto_login"
    const val CHAT_INFO = "chatInfo"
    const val CALL_MODEL = "callModel"
    const val LOGIN_INFO = "login_info"
    const val MESSAGE_ENCRYPT = "message_encrypt" //消息加密
    const val MESSAGE_NO_DISTURBING = "message_no_disturbing" //免打扰
    const val LOGOUT = "logout" //登出
    const val LOGIN_IGNORE = "login_ignore" //登录忽略

    /**
     * Mutable global slot for the current user; it is null until some code assigns it, so readers
     * must handle null.
     */
    var sLoginbean: UserInfo? = null
    const val IM_TOKEN = "IM_TOKEN"
    var BASE_SHOP_URL = "http://shop.service.example"
    /**
     * Copies BASE_SHOP_URL once, when the object initializes; reassigning BASE_SHOP_URL later
     * leaves this value and the two links below unchanged.
     */
    var BASE_SHOP_HOME = BASE_SHOP_URL
    var SHOP_SHOP_CART = "$BASE_SHOP_URL/#/shoppingCart"
    var SHOP_ORDER_CENTER = "$BASE_SHOP_HOME/#/orders"

    /**
     * Two minutes in milliseconds: 2 * 60 * 1000 = 120000, with the L suffix making the result a
     * Long.
     */
    var SEND_CODE_TIME = 2 * 60 * 1000L

    /**
     * Tab positions numbered 0 to 4 in order, with shop first and mine last.
     */
    object FragmentIndex {
        const val SHOP_INDEX = 0
        const val SHOP_CART_INDEX = 1
        const val MESSAGE_INDEX = 2
        const val ADDRESS_BOOK_INDEX = 3
        const val MINE_INDEX = 4
    }

}
