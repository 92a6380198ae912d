package com.lorrevel.module_mine.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.module_mine.R
import com.lorrevel.module_mine.viewmodel.FeedbackViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * 意见反馈: runs FeedbackViewModel.submit. The "type" extra 2 (shop feedback) also asks for the
 * order number; the view model closes the screen once the server took it.
 */
@AndroidEntryPoint(BaseActivity::class)
class FeedbackActivity : Hilt_FeedbackActivity<ViewBinding, FeedbackViewModel>() {
    @Inject
    override lateinit var viewModel: FeedbackViewModel

    override fun getViewBinding() = layoutBinding(R.layout.activity_feed_back)

    override fun initView() {
        val type = intent.getIntExtra("type", 1)
        findViewById<TextView>(R.id.tv_title).text = if (type == 2) "商城反馈" else "意见反馈"
        val etOrder = findViewById<EditText>(R.id.et_order)
        if (type == 2) etOrder.visibility = View.VISIBLE
        findViewById<View>(R.id.tv_submit).setOnClickListener {
            viewModel.submit(type, findViewById<EditText>(R.id.et_content).text.toString(), etOrder.text.toString())
        }
    }
}
