package com.lorrevel.common_base.bean

/**
 * One page of the user's red-packet records, with their count and sum.
 */
data class RedListDetail(
    val records: List<Record> = listOf(),
    val total: Int = 0,
    val current: Int = 1,
    val size: Int = 20,
    val pages: Int = 0,
    val count: Int = 0,
    val totalMoney: String = ""
) {
    /** recordType "1" received, "2" sent. */
    data class Record(
        val recordType: String = "",
        val rid: String = "",
        val type: Int = 0,
        val money: String = "",
        val createTime: String = "",
        val userName: String = "",
        val headUrl: String = "",
        val redDescribe: String = ""
    )
}
