/*
 * Collects an IP address and remark, either typed or filled from viewModel.getUserIp(), and
 * returns them to the calling screen. Each string emitted by viewModel.liveData overwrites the IP
 * field. Tapping add with a non-empty address returns RESULT_OK with "ip" and "remark" extras and
 * finishes.
 */
package com.lorrevel.module_mine.ui.activity

import android.content.Intent
import android.text.TextUtils
import com.lorrevel.common_base.base.BaseMvvmActivity
import com.lorrevel.common_base.ext.observe
import com.lorrevel.module_mine.databinding.ActivityAddIpBinding
import com.lorrevel.module_mine.viewmodel.IpViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseMvvmActivity::class)
class AddIpActivity : Hilt_AddIpActivity<ActivityAddIpBinding, IpViewModel>() {
    @Inject
    override lateinit var viewModel: IpViewModel

    override fun getViewBinding(): ActivityAddIpBinding {
        return ActivityAddIpBinding.inflate(layoutInflater)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Any emitted value replaces the field's text, including text the user has already typed.
        observe(this, viewModel.liveData) {
            binding.etIp.setText(it)
        }
    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = "添加IP"
        binding.tvIp.setOnClickListener {
            viewModel.getUserIp()
        }

        binding.tvAdd.setOnClickListener {
            // With an empty address the screen stays open and sets no result; the remark may be
            // empty and is sent as is.
            if (!TextUtils.isEmpty(binding.etIp.text.toString())) {
                setResult(RESULT_OK, Intent().apply {
                    putExtra("ip", binding.etIp.text.toString())
                    putExtra("remark", binding.etRemark.text.toString())
                })
                finish()
            }

        }
    }
}
