/*
 * Shows the claim details of one red packet named by the "rid" extra, in the same way as the
 * common detail page but without a shared callback. After initView requests the detail, the
 * liveData observer fills the header and the record list. For types other than 1, it also shows
 * the amount the current IM login user received, found by matching that user's id against each
 * record's uid.
 */
package com.lorrevel.module_message.ui.activity.redpacket

import android.view.View
import androidx.core.content.ContextCompat
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.ext.observe
import com.lorrevel.common_base.util.ImageLoader
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.common_base.util.StatusBarUtil
import com.lorrevel.module_message.R
import com.lorrevel.module_message.adapter.RedPackageDetailAdapter
import com.lorrevel.module_message.databinding.ActivityRedPackageDetailBinding
import com.lorrevel.module_message.viewmodel.redpackage.RedPacketViewModel
import com.tencent.imsdk.v2.V2TIMManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class RedPackageDetailActivity : Hilt_RedPackageDetailActivity<ActivityRedPackageDetailBinding, RedPacketViewModel>() {

  @Inject
  override lateinit var viewModel: RedPacketViewModel
  private val adapter: RedPackageDetailAdapter by lazy { RedPackageDetailAdapter() }
  private val rid: String? by lazy { intent.getStringExtra("rid") }
  override fun getViewBinding(): ActivityRedPackageDetailBinding =
    ActivityRedPackageDetailBinding.inflate(layoutInflater)


  override fun observeViewModel() {
    super.observeViewModel()
    observe(viewModel.liveData) {
      ImageLoader.load(this, it.headUrl, binding.ciAvatar)
      binding.tvName.text = it.userName + "的红包"
      binding.tvRemark.text = it.redDescribe
      // Type 1 shows the packet total in tvMoney only while the record list is empty. Every other
      // type shows the current user's own share instead.
      val result = when (it.type) {
        1 -> {
          if (it.redRecordVo.isEmpty()) {
            binding.tvMoney.visibility=View.VISIBLE
            binding.tvMoney.text="¥"+it.money
            "红包金额${it.money}元，等待对方领取"
          } else "1个红包共${it.money}元"
        }

        else -> {
          if(it.redRecordVo.isNotEmpty()){
            // The first record whose uid equals the IM SDK's login user is taken as this user's
            // share. If none matches, tvMoney keeps the visibility and text it already had.
            val myRecord = it.redRecordVo.firstOrNull { item ->
              V2TIMManager.getInstance().loginUser == item.uid
            }
            if (myRecord!=null){
              binding.tvMoney.visibility=View.VISIBLE
              binding.tvMoney.text="¥"+myRecord.money
            }
          }
          // Only type 2 reports claimed-out or remaining money. For example, num 2 with 1 record
          // and a nowMoney of "3" reads as 3.00 remaining.
          if (it.type==2) {
            if (it.num==it.redRecordVo.size){
              "${it.num}个红包共${it.money}元,已领取完!"
            }else{
              "${it.num}个红包共${it.money}元,还剩${String.format("%.2f", it.nowMoney.toFloat())}元"
            }
          } else "${it.num}个红包共${it.money}元"
        }
      }
      binding.tvStatus.text=result
      adapter.setList(it.redRecordVo)
    }
  }

  override fun initView() {
    StatusBarUtil.setStatusBarMode(this, false, false, R.color.color_e2614c)
    binding.layoutTop.ivLeft.setImageResource(R.drawable.icon_back_white)
    binding.layoutTop.tvTitle.text = "领取详情"
    binding.layoutTop.tvRight.text = "红包记录"
    binding.layoutTop.rlToolbar.setBackgroundResource(android.R.color.transparent)
    binding.layoutTop.tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white))
    binding.layoutTop.tvRight.setTextColor(ContextCompat.getColor(this, R.color.white))
    binding.rv.adapter = adapter
    binding.layoutTop.tvRight.setOnClickListener {
      PageJumpUtil.startActivity("/module_message/red_package_record")
    }
    // Throws if the "rid" extra is missing; the result is applied only by the observer set up in
    // observeViewModel.
    viewModel.getRedPackageDetail(rid!!)
  }
}
