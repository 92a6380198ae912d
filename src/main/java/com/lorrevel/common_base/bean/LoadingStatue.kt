/*
 * Entries are shared singletons: code and msg set on one are seen everywhere.
 */
package com.lorrevel.common_base.bean

/**
 * Request state shown by the base screens; FAILED carries the last failing code and msg.
 */
enum class LoadingStatue(var code: Int = 0, var msg: String = "") {
    LOADING, SUCCESS, FAILED, CLOSE
}
