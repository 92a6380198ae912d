package com.lorrevel.common_base.bean

/**
 * One page of bills.
 */
data class BillDetail(val records: List<BillItem> = listOf(), val total: Int = 0, val current: Int = 1, val size: Int = 20)
