package com.lorrevel.common_base.bean

/**
 * One grab of a red packet; uid is the grabber's IM id, bestLuck "1" marks the largest share.
 */
data class RedDetail(
    val uid: String = "",
    val money: String = "",
    val userName: String = "",
    val headUrl: String = "",
    val createTime: String = "",
    val bestLuck: String = "0"
)
