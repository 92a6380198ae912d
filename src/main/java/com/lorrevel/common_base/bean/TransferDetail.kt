package com.lorrevel.common_base.bean

import java.io.Serializable

/**
 * One transfer; status 0 pending, 1 received, 2 refunded. Serializable, as it travels in an
 * Intent.
 */
data class TransferDetail(
    val tpid: String = "",
    val money: String = "",
    val remarks: String = "",
    val status: Int = 0,
    val sendUid: String = "",
    val toUid: String = "",
    val sendName: String = "",
    val toName: String = "",
    val createTime: String = "",
    val receiveTime: String? = null,
    val overTime: String = ""
) : Serializable
