package com.lorrevel.common_base.bean

/**
 * Only adminList can be reassigned, but all four lists can still be changed in place.
 */
data class ProhibitBean (
    var adminList: MutableList<ProhibitUserBean>, /*function : 管理员*/
    val blackList: MutableList<ProhibitUserBean>, /* function 黑名单*/
    val whiteList: MutableList<ProhibitUserBean>, /* function 白名单*/
    val groupLeader: MutableList<ProhibitUserBean>, /* function 房主*/
    val token: String
)
