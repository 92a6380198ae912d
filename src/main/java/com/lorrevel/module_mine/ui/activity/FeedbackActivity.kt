/*
 * Feedback form whose type extra picks the title and whether the order field shows. Each submit
 * tap hands the type and both fields' text to FeedbackViewModel.submit.
 */
package com.lorrevel.module_mine.ui.activity

import android.view.View
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.module_mine.databinding.ActivityFeedBackBinding
import com.lorrevel.module_mine.viewmodel.FeedbackViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * 意见反馈: runs FeedbackViewModel.submit. The "type" extra 2 (shop feedback) also asks for the
 * order number; the view model closes the screen once the server took it.
 */
@AndroidEntryPoint(BaseActivity::class)
class FeedbackActivity : Hilt_FeedbackActivity<ActivityFeedBackBinding, FeedbackViewModel>() {
    @Inject
    override lateinit var viewModel: FeedbackViewModel

    override fun getViewBinding() = ActivityFeedBackBinding.inflate(layoutInflater)

    override fun initView() {
        // A missing extra counts as type 1, the plain feedback form.
        val type = intent.getIntExtra("type", 1)
        binding.layoutTop.tvTitle.text = if (type == 2) "商城反馈" else "意见反馈"
        if (type == 2) binding.etOrder.visibility = View.VISIBLE
        binding.tvSubmit.setOnClickListener {
            // The order field's text is sent for every type, though the field is shown only for
            // type 2. Each tap sends again.
            viewModel.submit(type, binding.etContent.text.toString(), binding.etOrder.text.toString())
        }
    }
}
