package com.lorrevel.module_message.viewmodel

import com.lorrevel.common_base.base.BaseViewModel
import javax.inject.Inject

/**
 * Declares no members; all behaviour comes from BaseViewModel.
 */
class NewFriendViewModel@Inject constructor(): BaseViewModel<Any>() {
}
