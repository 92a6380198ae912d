package com.lorrevel.module_mine.ui.activity.wallet

import com.lorrevel.common_base.base.BaseActivity

/** The wallet screens' name for the base screen, view model first. */
typealias ABaseActivity<VM, VB> = BaseActivity<VB, VM>
