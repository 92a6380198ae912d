/*
 * Holds one bill record as immutable data, with money amounts, the balance and the creation time
 * kept as strings rather than numbers.
 */
package com.lorrevel.common_base.bean

import java.io.Serializable

/**
 * Implements Serializable, so each field's type must be serializable too; all fields here are Int
 * or String.
 */
data class BillItem(
    val bid: Int,
    val money: String,
    val type: Int,
    val uid: String , //function:帐号名称
    val rid: String?,//房间号
    val tpid: String?, //代理ID
    val operationUid: Int,   //操作用户
    val createTime: String,
    val orderId: String?,
    val refundType: String?, //订单退款类型
    val billDescribe: String,
    val operationName: String?, //后台充值操作账号
    val affterMoney: String?, //流水余额
    val packageType: String?, //购买类型
    val packageUid: String?, //购买包账号ID
    val tranMoney: String?, //转账金额
    val anoterType: String?,
    val paymentUserId: String?, //支付方的UID
    val gid: String?
):Serializable
