/*
 * Collects a report and hands it to ReportViewModel. Tapping the type field or a picture slot lets
 * the view model do the picking, picked images come back through onActivityResult, and submit
 * sends the current field values. picIndex is the state shared between a slot's click and the
 * later result, and it decides which slot the picture fills.
 */
package com.lorrevel.module_message.ui.activity

import android.content.Intent
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.ext.observe
import com.lorrevel.common_base.util.ImageLoader
import com.lorrevel.module_message.databinding.ActivityReportBinding
import com.lorrevel.module_message.viewmodel.ReportViewModel
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * 举报 a user ("chatId", report type "1") or a group ("groupInfo", type "2"): reason, description,
 * up to three pictures and the agreement; the view model checks them and closes the screen once sent.
 */
@AndroidEntryPoint(BaseActivity::class)
class ReportActivity : Hilt_ReportActivity<ActivityReportBinding, ReportViewModel>() {
    @Inject
    override lateinit var viewModel: ReportViewModel
    /**
     * Set when a picture slot is tapped and read in onActivityResult, so a result always lands in
     * the slot that was tapped last.
     */
    private var picIndex = 0
    /**
     * The list is built on first use, which happens inside initView, when binding is already set.
     */
    private val pics by lazy { listOf(binding.ivPic0, binding.ivPic1, binding.ivPic2) }

    override fun getViewBinding() = ActivityReportBinding.inflate(layoutInflater)

    override fun initView() {
        binding.layoutTop.tvTitle.text = "举报"
        val group = intent.getSerializableExtra("groupInfo") as GroupInfo?
        binding.tvType.setOnClickListener { viewModel.chooseType(this) }
        pics.forEachIndexed { i, v -> v.setOnClickListener { picIndex = i; viewModel.choosePic(this) } }
        binding.tvSubmit.setOnClickListener {
            // A group report sends the group's id; otherwise "chatId" is sent, or an empty string
            // if neither extra is present.
            viewModel.submit(if (group == null) "1" else "2", group?.id ?: intent.getStringExtra("chatId") ?: "", binding.tvType.text.toString(),
                binding.cbAgree.isChecked, binding.etContent.text.toString())
        }
        viewModel.getReportType()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The view model's value fills the type field, and submit later reads that same text back.
        observe(viewModel.liveData) { binding.tvType.text = it["data"] }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) return
        // Request code 17 returns one path as a string extra; any other code returns a list, of
        // which only the first entry is used. If no path is present, the method returns and leaves
        // the slots unchanged.
        val path = (if (requestCode == 17) data.getStringExtra("result") else data.getStringArrayListExtra("result")?.firstOrNull()) ?: return
        ImageLoader.load(this, path, pics[picIndex])
        // The slot index goes with the upload, so the view model can tell which of the three
        // pictures the file belongs to.
        viewModel.uploadFile(path, picIndex)
    }
}
