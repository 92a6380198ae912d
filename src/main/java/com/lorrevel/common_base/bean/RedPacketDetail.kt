/*
 * Describes one red packet as integer ids and counts, text amounts and times, plus a list of
 * RedDetail records.
 */
package com.lorrevel.common_base.bean

data class RedPacketDetail(
    val rid: Int,
    val uid: Int,
    val userName: String,
    val headUrl: String,
    val overtime: String,
    val type: Int,
    val money: String,
    val nowMoney: String,
    val redDescribe: String,
    val createTime: String,
    val num: Int,
    val nowNum: Int,
    val redRecordVo: List<RedDetail>
)
