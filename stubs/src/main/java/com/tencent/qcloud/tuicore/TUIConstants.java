// Stand-in for TUICore's TUIConstants: well-known IM accounts.
package com.tencent.qcloud.tuicore;

public class TUIConstants {
    /** IM user ID of the online customer service account. */
    public static final String CUSTOM_SERVER_INFO = "customer_service";
    /** IM user ID of the account that sends payment notices (its chat has no input bar). */
    public static final String PAY_SYS_ACCOUNT = "pay_system";
}
