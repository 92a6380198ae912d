/*
 * Lets the user type a new nickname and returns it to the calling screen. An empty or blank entry
 * only shows a toast. Otherwise the text goes back under the "result" extra with RESULT_OK, and
 * the screen closes. PersonalInfoActivity starts this screen with request code 51 and reads that
 * extra.
 */
package com.lorrevel.module_mine.ui.activity

import android.app.Activity
import android.content.Intent

import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.util.StringUtil
import com.lorrevel.module_mine.databinding.ActivityChangeNameBinding
import com.hjq.toast.ToastUtils

import dagger.hilt.android.AndroidEntryPoint

/**
 * @description 修改昵称
 */
@AndroidEntryPoint(BaseActivity::class)
class ChangeNameActivity : Hilt_ChangeNameActivity<ActivityChangeNameBinding, BaseViewModel<Any>>() {
    override fun getViewBinding(): ActivityChangeNameBinding =
        ActivityChangeNameBinding.inflate(layoutInflater)

    override fun isObserveLoading() = false

    override fun initView() {
        binding.layoutTop.tvTitle.text = "修改昵称"
        binding.tvSubmit.setOnClickListener {
            // The trimmed copy is used only for the emptiness check; the extra below re-reads the
            // untrimmed field, so surrounding spaces are kept.
            var inStr = binding.etName.text.toString().trim()
            if (StringUtil.isEmpty(inStr)) {
                ToastUtils.show("请输入昵称")
            } else {
                val intent = Intent()
                intent.putExtra("result", binding.etName.text.toString())
                // The result must be set before finish so the caller's onActivityResult receives
                // it.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

}
