/*
 * Defines page and service route strings for navigation, grouped by feature module. Each nested
 * object keeps a private first segment and builds its paths from it with string templates, so
 * every public value is a compile-time constant shaped like "/module_x/page". ProtocolDialog, for
 * one, passes Message.PAGE_WEB together with a title and url map to PageJumpUtil.startActivity.
 */
package com.lorrevel.common_base.constants

object RouterPath {

    //登录注册模块
    object LoginRegister {
        /**
         * Private, so callers see only full paths; for example, PAGE_LOGIN here resolves to
         * "/module_login/login".
         */
        private const val LOGIN_REGISTER = "/module_login"

        //登录页面
        const val PAGE_LOGIN = "$LOGIN_REGISTER/login"

        //注册页面
        const val PAGE_REGISTER = "$LOGIN_REGISTER/register"

        //账号申诉页面
        const val PAGE_ACCOUNT_APPEAL = "$LOGIN_REGISTER/account_appeal"

        //实名认证页面
        const val PAGE_REAL_NAME_AUTH = "$LOGIN_REGISTER/real_name_auth"

        //忘记密码页面
        const val PAGE_FORGET_PASSWORD = "$LOGIN_REGISTER/forget_password"
    }

    //Message消息模块
    object Message {
        /**
         * Prefix for the message module; PAGE_C2C_CHAT becomes "/module_message/c2c_chat". This
         * group also has a PAGE_LOGIN, "/module_message/login", which is a different string from
         * LoginRegister.PAGE_LOGIN.
         */
        private const val MESSAGE = "/module_message"

        //消息页面
        const val PAGE_MESSAGE = "$MESSAGE/message"

        //单聊页面
        const val PAGE_C2C_CHAT = "$MESSAGE/c2c_chat"

        //群聊页面
        const val PAGE_GROUP_CHAT = "$MESSAGE/group_chat"

        //登录页面
        const val PAGE_LOGIN = "$MESSAGE/login"

        //web网页页面
        const val PAGE_WEB = "$MESSAGE/web"

        //大图查看页面
        const val PAGE_BIG_IMAGE = "$MESSAGE/big_image"

        //二维码页面
        const val PAGE_QR_CODE = "$MESSAGE/qr_code"

        //添加好友页面
        const val PAGE_SEARCH_FRIEND = "$MESSAGE/search_friend"

        //扫描二维码页面
        const val PAGE_SCANNER = "$MESSAGE/scanner"

        //查看留言页面
        const val PAGE_LOOK_LEAVE = "$MESSAGE/look_leave"

        //留言页面
        const val PAGE_ADD_NEW_FRIEND = "$MESSAGE/add_new_friend"

        //新朋友页面
        const val PAGE_NEW_FRIEND = "$MESSAGE/new_friend"

        //举报页面
        const val PAGE_REPORT = "$MESSAGE/report"

        //群聊管理页面
        const val PAGE_GROUP_MANAGER = "$MESSAGE/group_manager"

        //普通红包详情
        const val PAGE_COMMON_RED_PACKAGE_DETAIL = "$MESSAGE/common_red_package_detail"

        //红包详情
        const val PAGE_RED_PACKAGE_DETAIL = "$MESSAGE/red_package_detail"

        //转账详情
        const val PAGE_TRANSFER_DETAIL = "$MESSAGE/transfer_detail"

        //发红包页面
        const val PAGE_SEND_RED_PACKAGE = "$MESSAGE/send_red_package"

        //红包记录页面
        const val PAGE_RED_PACKAGE_RECORD = "$MESSAGE/red_package_record"

        //群红包管理
        const val PAGE_RED_PACKET_MANAGER = "$MESSAGE/red_packet_manager"
    }

    //通讯模块
    object AddressBook {
        /**
         * The only path in this group resolves to "/module_address_book/address_book".
         */
        private const val ADDRESSBOOK = "/module_address_book"

        //通讯录页面
        const val PAGE_ADDRESSBOOK = "$ADDRESSBOOK/address_book"
    }

    //发现模块
    object Find {
        /**
         * The ${FIND} and $FIND template forms produce the same text.
         */
        private const val FIND = "/module_find"

        //发现页面
        const val PAGE_FIND = "${FIND}/find"
        /**
         * Resolves to "/module_find/shop_cart", which is distinct from Shop.PAGE_SHOP_CART under
         * "/module_shop".
         */
        const val PAGE_SHOP_CART = "${FIND}/shop_cart"
    }

    //我的模块
    object Mine {
        /**
         * Prefix for every Mine path; the two bank-card pages use the segment "back_card" as
         * written, for example "/module_mine/add_back_card".
         */
        private const val MINE = "/module_mine"

        //我的页面
        const val PAGE_MINE = "${MINE}/mine"

        //个人信息页面
        const val PAGE_PERSONAL_INFO = "$MINE/personal_info"

        //设置页面
        const val PAGE_SETTING = "$MINE/setting"

        //账号管理页面
        const val PAGE_SAFE_SETTING = "$MINE/safe_setting"

        //登录密码修改页面
        const val PAGE_CHANGE_PW = "$MINE/change_pw"

        //支付密码设置页面
        const val PAGE_PAY_PW = "$MINE/pay_pw"

        //意见反馈页面
        const val PAGE_FEED_BACK = "$MINE/feed_back"

        //关于我们页面
        const val PAGE_ABOUT_US = "$MINE/about_us"

        //钱包页面
        const val PAGE_WALLET = "${MINE}/wallet"

        //帮助中心页面
        const val PAGE_HELP_CENTER = "${MINE}/help_center"

        //设置支付密码页面
        const val PAGE_SET_PAY_PW = "${MINE}/set_pay_pw"

        //重置支付密码页面
        const val PAGE_RESET_PAY_PW = "${MINE}/reset_pay_pw"

        //钱包记录
        const val PAGE_WALLET_RECORD = "${MINE}/wallet_record"

        //账单详情
        const val PAGE_BILL_DETAIL = "${MINE}/bill_detail"

        //账单明细
        const val PAGE_BILL_LIST = "${MINE}/bill_list"

        //充值页面
        const val PAGE_RECHARGE = "${MINE}/recharge"

        //提现页面
        const val PAGE_WITHDRAWAL = "$MINE/withdrawal"

        //切换账号页面
        const val PAGE_CHANGE_ACCOUNT = "$MINE/change_account"

        //修改名称
        const val PAGE_CHANGE_NAME = "$MINE/change_name"

        //银行卡页面
        const val PAGE_BANKCARD = "$MINE/back_card"

        //添加银行卡页面
        const val PAGE_ADD_BANKCARD = "$MINE/add_back_card"

        //认证姓名
        const val PAGE_AUTH_NAME = "$MINE/auth_name"

        //订单中心
        const val PAGE_ORDER_CENTER = "${MINE}/order_center"

        /**
         * Resolves to "/module_mine/statement_center".
         */
        const val PAGE_STATEMENT_CENTER = "${MINE}/statement_center"
    }

    //mainActivity模块
    object Main {
        /**
         * MAIN is used only by SERVICE_COLLECT; the other two entries spell out "/main" literally,
         * which gives them the same prefix.
         */
        private const val MAIN = "/main"

        //主页
        const val PAGE_MAIN = "/main/main"

        /**
         * Shares the "/main" first segment with PAGE_MAIN and SERVICE_COLLECT, so all three Main
         * entries sit under one prefix.
         */
        const val SERVICE_BANNER = "/main/banner"

        const val SERVICE_COLLECT = "$MAIN/collect"

    }

    //首页
    object Shop {
        /**
         * Prefix for the shop module's home and cart pages: "/module_shop/home" and
         * "/module_shop/shop_cart".
         */
        private const val SHOP = "/module_shop"

        //营销首页
        const val PAGE_HOME = "${SHOP}/home"

        //营销购物车首页
        const val PAGE_SHOP_CART = "${SHOP}/shop_cart"
    }
}
