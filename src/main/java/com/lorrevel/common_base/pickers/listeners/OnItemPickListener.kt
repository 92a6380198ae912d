/*
 * Callback for a one-list picker, given the chosen item and its index.
 */
package com.lorrevel.common_base.pickers.listeners

interface OnItemPickListener<T> {
    fun onItemPicked(index: Int, item: T)
}
