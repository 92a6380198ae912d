package com.lorrevel.common_base.bean

/**
 * Answer of v1/verify: the csrf value that v1/user/findPayCode sends back.
 */
data class RegisterBean(val csrf: String = "")
