package com.lorrevel.module_message.ui.activity

import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.ext.observe
import com.lorrevel.common_base.util.ImageLoader
import com.lorrevel.module_message.R
import com.lorrevel.module_message.viewmodel.ReportViewModel
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * 举报 a user ("chatId", report type "1") or a group ("groupInfo", type "2"): reason, description,
 * up to three pictures and the agreement; the view model checks them and closes the screen once sent.
 */
@AndroidEntryPoint(BaseActivity::class)
class ReportActivity : Hilt_ReportActivity<ViewBinding, ReportViewModel>() {
    @Inject
    override lateinit var viewModel: ReportViewModel
    private var picIndex = 0
    private val pics by lazy { listOf(R.id.iv_pic0, R.id.iv_pic1, R.id.iv_pic2).map { findViewById<ImageView>(it) } }

    override fun getViewBinding() = layoutBinding(R.layout.activity_report)

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "举报"
        val group = intent.getSerializableExtra("groupInfo") as GroupInfo?
        val type = findViewById<TextView>(R.id.tv_type)
        type.setOnClickListener { viewModel.chooseType(this) }
        pics.forEachIndexed { i, v -> v.setOnClickListener { picIndex = i; viewModel.choosePic(this) } }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            viewModel.submit(if (group == null) "1" else "2", group?.id ?: intent.getStringExtra("chatId") ?: "", type.text.toString(),
                findViewById<CheckBox>(R.id.cb_agree).isChecked, findViewById<EditText>(R.id.et_content).text.toString())
        }
        viewModel.getReportType()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData) { findViewById<TextView>(R.id.tv_type).text = it["data"] }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) return
        val path = (if (requestCode == 17) data.getStringExtra("result") else data.getStringArrayListExtra("result")?.firstOrNull()) ?: return
        ImageLoader.load(this, path, pics[picIndex])
        viewModel.uploadFile(path, picIndex)
    }
}
