/*
 * Registers the app's screens with ARouter by path at runtime. screens pairs each RouterPath
 * constant with its activity class. register() splits that table by the first segment of each path
 * and passes ARouter one group at a time through addRouteGroup. Each group fills the atlas map it
 * is handed with one RouteMeta per path, after which navigation to a listed path can resolve to
 * its activity. register() calls ARouter.getInstance(), so ARouter must already be initialised
 * when it runs.
 */
package com.lorrevel.taoyi

import android.app.Activity
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.constants.RouterPath
import com.lorrevel.module_login.ui.ForgetPasswordActivity
import com.lorrevel.module_login.ui.RegisterActivity
import com.lorrevel.module_message.ui.activity.AddNewFriendActivity
import com.lorrevel.module_message.ui.activity.LoginActivity
import com.lorrevel.module_message.ui.activity.LookLeaveActivity
import com.lorrevel.module_message.ui.activity.NewFriendActivity
import com.lorrevel.module_message.ui.activity.ReportActivity
import com.lorrevel.module_message.ui.activity.WebActivity
import com.lorrevel.module_message.ui.activity.chat.GroupManagerActivity
import com.lorrevel.module_message.ui.activity.redpacket.RedPackageDetailActivity
import com.lorrevel.module_message.ui.activity.redpacket.RedPackageRecordActivity
import com.lorrevel.module_message.ui.activity.redpacket.RedPacketManagerActivity
import com.lorrevel.module_message.ui.activity.redpacket.TransferAccountDetailActivity
import com.lorrevel.module_mine.ui.activity.AddBankCardActivity
import com.lorrevel.module_mine.ui.activity.BankCardActivity
import com.lorrevel.module_mine.ui.activity.ChangeNameActivity
import com.lorrevel.module_mine.ui.activity.FeedbackActivity
import com.lorrevel.module_mine.ui.activity.HelpCenterActivity
import com.lorrevel.module_mine.ui.activity.PersonalInfoActivity
import com.lorrevel.module_mine.ui.activity.bill.BillDetailActivity
import com.lorrevel.module_mine.ui.activity.bill.BillListActivity
import com.lorrevel.module_mine.ui.activity.setting.AboutUsActivity
import com.lorrevel.module_mine.ui.activity.setting.ChangeAccountActivity
import com.lorrevel.module_mine.ui.activity.setting.ChangePwActivity
import com.lorrevel.module_mine.ui.activity.setting.SafeSettingActivity
import com.lorrevel.module_mine.ui.activity.setting.SettingActivity
import com.lorrevel.module_mine.ui.activity.setting.StatementCenterActivity
import com.lorrevel.module_mine.ui.activity.wallet.AuthNameActivity
import com.lorrevel.module_mine.ui.activity.wallet.PayPwActivity
import com.lorrevel.module_mine.ui.activity.wallet.RechargeActivity
import com.lorrevel.module_mine.ui.activity.wallet.SetPayPwActivity
import com.lorrevel.module_mine.ui.activity.wallet.WalletActivity
import com.lorrevel.module_mine.ui.activity.wallet.WithdrawalActivity

/**
 * The app's route table, which arouter-compiler writes from @Route annotations under Gradle. It
 * can't run here: kapt shows it the screens before Hilt has written their base classes.
 */
object AppRoutes {
    /**
     * register() hands ARouter only what is in this map, so a new screen needs its RouterPath
     * added here. Each path needs a leading slash and a first segment, because register() takes
     * split("/")[1] as the group. For example, "/a/b" splits into "", "a" and "b" and lands in
     * group "a", while a path with no slash makes that index throw. mapOf keeps insertion order,
     * and a repeated key silently keeps only the last class.
     */
    private val screens: Map<String, Class<out Activity>> = mapOf(
        RouterPath.Main.PAGE_MAIN to MainActivity::class.java,
        RouterPath.LoginRegister.PAGE_FORGET_PASSWORD to ForgetPasswordActivity::class.java,
        RouterPath.LoginRegister.PAGE_REGISTER to RegisterActivity::class.java,
        RouterPath.Message.PAGE_LOGIN to LoginActivity::class.java,
        RouterPath.Message.PAGE_GROUP_MANAGER to GroupManagerActivity::class.java,
        RouterPath.Message.PAGE_LOOK_LEAVE to LookLeaveActivity::class.java,
        RouterPath.Message.PAGE_NEW_FRIEND to NewFriendActivity::class.java,
        RouterPath.Message.PAGE_REPORT to ReportActivity::class.java,
        RouterPath.Message.PAGE_SEARCH_FRIEND to AddNewFriendActivity::class.java,
        RouterPath.Message.PAGE_WEB to WebActivity::class.java,
        RouterPath.Message.PAGE_RED_PACKAGE_DETAIL to RedPackageDetailActivity::class.java,
        RouterPath.Message.PAGE_RED_PACKAGE_RECORD to RedPackageRecordActivity::class.java,
        RouterPath.Message.PAGE_RED_PACKET_MANAGER to RedPacketManagerActivity::class.java,
        RouterPath.Message.PAGE_TRANSFER_DETAIL to TransferAccountDetailActivity::class.java,
        RouterPath.Mine.PAGE_ABOUT_US to AboutUsActivity::class.java,
        RouterPath.Mine.PAGE_ADD_BANKCARD to AddBankCardActivity::class.java,
        RouterPath.Mine.PAGE_AUTH_NAME to AuthNameActivity::class.java,
        RouterPath.Mine.PAGE_BANKCARD to BankCardActivity::class.java,
        RouterPath.Mine.PAGE_BILL_DETAIL to BillDetailActivity::class.java,
        RouterPath.Mine.PAGE_BILL_LIST to BillListActivity::class.java,
        RouterPath.Mine.PAGE_CHANGE_ACCOUNT to ChangeAccountActivity::class.java,
        RouterPath.Mine.PAGE_CHANGE_NAME to ChangeNameActivity::class.java,
        RouterPath.Mine.PAGE_CHANGE_PW to ChangePwActivity::class.java,
        RouterPath.Mine.PAGE_FEED_BACK to FeedbackActivity::class.java,
        RouterPath.Mine.PAGE_HELP_CENTER to HelpCenterActivity::class.java,
        RouterPath.Mine.PAGE_PAY_PW to PayPwActivity::class.java,
        RouterPath.Mine.PAGE_PERSONAL_INFO to PersonalInfoActivity::class.java,
        RouterPath.Mine.PAGE_RECHARGE to RechargeActivity::class.java,
        RouterPath.Mine.PAGE_SAFE_SETTING to SafeSettingActivity::class.java,
        RouterPath.Mine.PAGE_SETTING to SettingActivity::class.java,
        RouterPath.Mine.PAGE_SET_PAY_PW to SetPayPwActivity::class.java,
        RouterPath.Mine.PAGE_STATEMENT_CENTER to StatementCenterActivity::class.java,
        RouterPath.Mine.PAGE_WALLET to WalletActivity::class.java,
        RouterPath.Mine.PAGE_WITHDRAWAL to WithdrawalActivity::class.java,
    )

    /** Hands ARouter one group at a time, as its group tables do. */
    fun register() = screens.entries.groupBy { it.key.split("/")[1] }.forEach { (group, routes) ->
        ARouter.getInstance().addRouteGroup { atlas ->
            for ((path, screen) in routes) {
                // Keys the entry by its full path, with RouteType.ACTIVITY so ARouter opens the
                // class as an activity. The group is the same first segment this lambda was built
                // for, so every RouteMeta in one atlas carries a single group. groupBy puts each
                // path in exactly one list, so no two lambdas write the same path.
                atlas[path] = RouteMeta.build(RouteType.ACTIVITY, screen, path, group, null, -1, Int.MIN_VALUE)
            }
        }
    }
}
