/*
 * Shows and edits the logged-in user's profile. initView fills the rows from the global
 * Constants.sLoginbean and makes each row clickable. Pickers and avatar choice go to the view
 * model. The nickname is edited in ChangeNameActivity under request code 51. Save sends the
 * displayed texts to updateUserInfo. The view model replies through an Int liveData: 3 means
 * saved, so the screen closes with RESULT_OK; any other value relabels the sex row.
 */
package com.lorrevel.module_mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View

import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.ext.observe
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.ImageLoader
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.module_mine.R
import com.lorrevel.module_mine.databinding.ActivityPersonalInfoBinding
import com.lorrevel.module_mine.viewmodel.PersonalInfoViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * 个人信息
 */

@AndroidEntryPoint(BaseActivity::class)
class PersonalInfoActivity : Hilt_PersonalInfoActivity<ActivityPersonalInfoBinding, PersonalInfoViewModel>(), View.OnClickListener {
    @Inject
    protected override lateinit var viewModel: PersonalInfoViewModel


    override fun getViewBinding(): ActivityPersonalInfoBinding {
        return ActivityPersonalInfoBinding.inflate(layoutInflater)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData) {
            // Value 3 ends the screen, and every other value is treated as a sex code: 1 shows 男
            // and anything else, including 2 or 0, shows 女.
            when (it) {
                3 -> {
                    setResult(Activity.RESULT_OK, getIntent());
                    finish()
                }
                else -> {
                    binding.tvSex.text = (if (it == 1) "男" else "女")
                }
            }
        }
    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = "个人信息"
        binding.layoutTop.tvRight.text = "保存"
        binding.layoutTop.tvRight.setTextColor(
            Color.parseColor("#43CD80")
        )
        binding.layoutTop.tvRight.setOnClickListener(this)
        binding.llAvatar.setOnClickListener(this)
        binding.llNick.setOnClickListener(this)
        binding.llBirth.setOnClickListener(this)
        binding.llCode.setOnClickListener(this)
        binding.llSex.setOnClickListener(this)
        binding.llArea.setOnClickListener(this)
        // When no login bean is present the rows keep their layout defaults.
        var sloginbean = Constants.sLoginbean
        if (sloginbean != null) {
            ImageLoader.load(
                this,
                sloginbean.headUrl,
                ivImg = binding.ciAvatar
            )
            binding.tvNick.text = sloginbean.nam
            binding.tvAccount.text = sloginbean.uid
            binding.tvMobile.text = sloginbean.tel
            binding.tvBirth.text = sloginbean.birthday
            // Codes 1 and 2 map to 男 and 女; any other value shows 未知.
            binding.tvSex.text =
                if (sloginbean.sex == 1) "男" else if (sloginbean.sex == 2) "女" else "未知"
            binding.tvArea.text = sloginbean.region
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_right -> {
                // All values are read back from the on-screen text, so sex is sent as its label,
                // for example "男", not as a number.
                viewModel.updateUserInfo(
                    binding.tvNick.text.toString(),
                    binding.tvSex.text.toString(),
                    binding.tvBirth.text.toString(),
                    binding.tvArea.text.toString())
            }
            R.id.ll_avatar -> {
                viewModel.chooseAvatar(this)
            }
            R.id.ll_nick ->{
                // Request code 51 must match the nickname branch in onActivityResult.
                PageJumpUtil.startActivity("/module_mine/change_name",null,this,null, 51)

            }
            R.id.ll_birth -> {
                // The birthday TextView is passed in, and save later reads its text back.
                viewModel.onYearMonthDayPicker(this, binding.tvBirth)
            }
            R.id.ll_phone -> {
            }
            R.id.ll_sex -> {
                viewModel.chooseSex(this)
            }
            R.id.ll_code -> {
                PageJumpUtil.startQrCodeActivity()
            }
            R.id.ll_area -> {
                // The region TextView is passed the same way and is read back on save.
                viewModel.onAddressPicker(this, binding.tvArea)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Code 51 expects ChangeNameActivity's "result" string extra.
            if (51 == requestCode){
                //更改昵称
               binding.tvNick.text = data!!.getStringExtra("result")
            }else {
                // a single image path or a list of paths, depending on the request
                val imgPath = when (requestCode) {
                    // Code 17 carries one path in the "result" string extra; the avatar preview
                    // updates before the upload.
                    17 -> {
                        data?.let {
                            val path = it.getStringExtra("result")!!
                            ImageLoader.load(this, path, ivImg = binding.ciAvatar)
                            LogUtils.debug("图片路径====》$path")
                            path
                        }
                    }
                    // Code 34 carries a list of paths and only the first is used, so ["a.jpg",
                    // "b.jpg"] previews and uploads a.jpg.
                    34 -> {
                        data?.let {
                            val list: List<String> = it.getStringArrayListExtra("result")!!
                            val path = list[0]

                            ImageLoader.load(this, list[0], ivImg = binding.ciAvatar)

                            return@let path
                        }
                    }
                    else -> null
                }
                // Only a path produced by code 17 or 34 is uploaded; other codes or null data give
                // null and skip the upload.
                imgPath?.let {
                    viewModel.uploadFile(imgPath)
                }
            }
        }
    }

}
