package com.lorrevel.common_base.bean

/**
 * The server's answer envelope {"code","msg","data"}. Nothing assigns data after parsing, so the
 * type is covariant.
 */
class HttpResult<out T>(val code: Int = 0, val msg: String = "", val data: T? = null)
