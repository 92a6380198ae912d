/*
 * Help list screen: initView sets the title and asks HelpCenterViewModel for the list. Each list
 * the view model's liveData emits is drawn as plain text rows in llHelp, title above content.
 */
package com.lorrevel.module_mine.ui.activity

import android.widget.TextView
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.ext.observe
import com.lorrevel.module_mine.databinding.ActivityHelpCenterBinding
import com.lorrevel.module_mine.viewmodel.HelpCenterViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** 帮助中心: lists what HelpCenterViewModel.helpList() brings, one question and its answer a row. */
@AndroidEntryPoint(BaseActivity::class)
class HelpCenterActivity : Hilt_HelpCenterActivity<ActivityHelpCenterBinding, HelpCenterViewModel>() {
    @Inject
    override lateinit var viewModel: HelpCenterViewModel

    override fun getViewBinding() = ActivityHelpCenterBinding.inflate(layoutInflater)

    override fun observeViewModel() {
        super.observeViewModel()
        // The old rows are removed first, so a second emission replaces the list instead of
        // appending to it.
        observe(viewModel.liveData) { list ->
            binding.llHelp.removeAllViews()
            list.forEach {
                binding.llHelp.addView(TextView(this).apply {
                    text = "${it["title"]}\n${it["content"]}"
                    // setPadding takes pixels, so this spacing does not scale with screen density.
                    setPadding(36, 24, 36, 24)
                })
            }
        }
    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = "帮助中心"
        viewModel.helpList()
    }
}
