package com.lorrevel.module_mine.viewmodel

import com.lorrevel.common_base.base.BaseViewModel
import javax.inject.Inject

/**
 * 添加银行卡
 */
class AddBankCardViewModel @Inject constructor() : BaseViewModel<Any?>() {
}
