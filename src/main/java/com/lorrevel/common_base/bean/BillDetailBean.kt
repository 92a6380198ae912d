package com.lorrevel.common_base.bean

/**
 * One bill's detail. anoterType 0 has no link, 1 links a red packet (rid), other values a
 * transfer (tpid).
 */
data class BillDetailBean(
    val bid: Int = 0,
    val billDescribe: String? = null,
    val tranMoney: String? = null,
    val createTime: String = "",
    val orderId: String? = null,
    val affterMoney: String? = null,
    val anoterType: Int = 0,
    val rid: String? = null,
    val packageType: String? = null,
    val packageUid: String? = null,
    val tpid: String? = null
)
