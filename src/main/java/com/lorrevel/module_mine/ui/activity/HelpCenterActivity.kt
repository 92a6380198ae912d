package com.lorrevel.module_mine.ui.activity

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.ext.observe
import com.lorrevel.module_mine.R
import com.lorrevel.module_mine.viewmodel.HelpCenterViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** 帮助中心: lists what HelpCenterViewModel.helpList() brings, one question and its answer a row. */
@AndroidEntryPoint(BaseActivity::class)
class HelpCenterActivity : Hilt_HelpCenterActivity<ViewBinding, HelpCenterViewModel>() {
    @Inject
    override lateinit var viewModel: HelpCenterViewModel

    override fun getViewBinding() = layoutBinding(R.layout.activity_help_center)

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData) { list ->
            val box = findViewById<LinearLayout>(R.id.ll_help)
            box.removeAllViews()
            list.forEach {
                box.addView(TextView(this).apply {
                    text = "${it["title"]}\n${it["content"]}"
                    setPadding(36, 24, 36, 24)
                })
            }
        }
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "帮助中心"
        viewModel.helpList()
    }
}
