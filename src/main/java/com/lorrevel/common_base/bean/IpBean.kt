/*
 * Both strings are stored non-null, so readers never check for null.
 */
package com.lorrevel.common_base.bean

/**
 * One IP whitelist entry; null arguments become empty strings.
 */
class IpBean(ip: String? = "", ipRemarks: String? = "") {
    val ip: String = ip ?: ""
    val ipRemarks: String = ipRemarks ?: ""
}
