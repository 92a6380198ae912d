package com.lorrevel.common_base.bean

/**
 * The IP whitelist with the one-time password that saving it requires.
 */
data class IpWhite(val securityPassword: String = "", val userIpWhiteList: List<IpBean> = listOf())
