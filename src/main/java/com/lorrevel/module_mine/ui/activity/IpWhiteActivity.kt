/*
 * Edits the IP whitelist: a switch for whether it is in use, a list of entries held by IPAdapter,
 * and a save button that passes securityPassword and the list to viewModel.saveOrUpdate. The
 * companion fields hold state shared with IPAdapter and are reset in initView. isChange marks
 * unsaved edits and triggers the discard prompt from both the top-left button and the back key.
 * Entries load through viewModel.getCode while the switch is on, are added from AddIpActivity
 * results, and are removed by the adapter.
 */
package com.lorrevel.module_mine.ui.activity

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import com.lorrevel.common_base.base.BaseMvvmActivity
import com.lorrevel.common_base.bean.IpBean
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.ext.observe
import com.lorrevel.common_base.util.DialogUtil
import com.lorrevel.module_mine.adapter.IPAdapter
import com.lorrevel.module_mine.databinding.ActivityIpWhiteBinding
import com.lorrevel.module_mine.viewmodel.IpViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseMvvmActivity::class)
class IpWhiteActivity : Hilt_IpWhiteActivity<ActivityIpWhiteBinding, IpViewModel>() {
    companion object {
        /**
         * This value goes to saveOrUpdate on save and is cleared on each initView, so an earlier
         * visit's value is not reused.
         */
        var securityPassword = ""
        var isChange = false
    }

    @Inject
    override lateinit var viewModel: IpViewModel

    override fun getViewBinding(): ActivityIpWhiteBinding {
        return ActivityIpWhiteBinding.inflate(layoutInflater)
    }

    private val adapter by lazy { IPAdapter() }

    override fun observeViewModel() {
        super.observeViewModel()
        // "0" hides the add row and the list; "1" shows them and reloads entries into the adapter
        // through getCode; any other value changes nothing.
        observe(this, viewModel.liveData) {
            when (it) {
                "0" -> {
                    binding.llAddIp.visibility = View.GONE
                    binding.rv.visibility = View.GONE
                }

                "1" -> {
                    binding.llAddIp.visibility = View.VISIBLE
                    binding.rv.visibility = View.VISIBLE
                    viewModel.getCode(this@IpWhiteActivity, adapter)
                }
            }
        }
    }

    override fun initView() {
        // Companion values outlive the activity instance, so they are reset here before any
        // listener can read them.
        isChange = false
        securityPassword = ""
        binding.layoutTop.tvTitle.text = "IP白名单"
        binding.layoutTop.tvRight.text = "保存"
        binding.layoutTop.tvRight.setOnClickListener {
            viewModel.saveOrUpdate(securityPassword, adapter.data)
        }
        binding.layoutTop.ivLeft.setOnClickListener {
            if (isChange) {
                DialogUtil.showCommonDialog(
                    this,
                    null,
                    "确定不保存直接返回吗？",
                    null,
                    null,
                    null,
                    false,
                    object : DialogUtil.DialogOnClick {
                        override fun confirm() {
                            finish()
                        }

                        override fun cancel() {
                        }
                    }
                )
            } else {
                finish()
            }
        }
        // Constants.sLoginbean must be set before this screen opens, because the !! throws
        // otherwise. The check state is set before the listener is attached, so this call triggers
        // no getCode.
        binding.swOpen.isChecked = Constants.sLoginbean!!.isIpWhiteUse == 1
        // Only react to toggles made by the user, not to programmatic changes
        binding.swOpen.setOnCheckedChangeListener { _, isChecked ->
            if (binding.swOpen.isPressed)
                viewModel.getCode(this@IpWhiteActivity, isChecked, binding.swOpen)
        }

        binding.llAddIp.setOnClickListener {
            startActivityForResult(Intent(this@IpWhiteActivity, AddIpActivity::class.java), 0X11)
        }

        // Initial visibility follows the stored flag. When it is off, the add row and list stay
        // hidden and nothing is loaded.
        if (!binding.swOpen.isChecked) {
            binding.llAddIp.visibility = View.GONE
            binding.rv.visibility = View.GONE
        }

        binding.rv.adapter = adapter
        // Loading happens only after the RecyclerView has the adapter, so the entries getCode
        // fills in are displayed.
        if (binding.swOpen.isChecked)
            viewModel.getCode(this, adapter)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key with unsaved changes is intercepted. Returning true consumes the key,
        // and the dialog decides whether to finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && isChange) {
            DialogUtil.showCommonDialog(
                this,
                null,
                "确定不保存直接返回吗？",
                null,
                null,
                null,
                false,
                object : DialogUtil.DialogOnClick {
                    override fun confirm() {
                        finish()
                    }

                    override fun cancel() {
                    }
                }
            )
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled AddIpActivity returns no RESULT_OK and changes nothing. An accepted one
        // appends a bean and marks the list as changed.
        if (resultCode == RESULT_OK && data != null) {
            isChange = true
            val ip = data.getStringExtra("ip")
            val remark = data.getStringExtra("remark")
            adapter.addData(IpBean(ip, remark))
        }
    }
}
