/*
 * Shows the details of one red packet identified by the "rid" intent extra. initView styles the
 * toolbar, attaches the list adapter and asks RedPacketViewModel for the detail. The result comes
 * back through liveData, whose observer in observeViewModel fills the header, the status line, the
 * optional amount and the record list. A static Callback in the companion object lets another page
 * hear when a type 4 packet reports nowNum 0, and onDestroy clears it.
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
import com.lorrevel.module_message.databinding.ActivityRedPackageCommonDetailBinding
import com.lorrevel.module_message.viewmodel.redpackage.RedPacketViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class RedPackageCommonDetailActivity : Hilt_RedPackageCommonDetailActivity<ActivityRedPackageCommonDetailBinding, RedPacketViewModel>() {
  interface Callback {
    fun callback()
  }

  companion object {
    /**
     * Shared across all instances of this page. onDestroy resets it to null (unless the page is
     * only being recreated), so a listener only lasts for the page it was set for.
     */
    var callback:Callback? = null
  }

  @Inject
  override lateinit var viewModel: RedPacketViewModel
  private val adapter: RedPackageDetailAdapter by lazy { RedPackageDetailAdapter() }
  private val rid: String? by lazy { intent.getStringExtra("rid") }
  override fun getViewBinding(): ActivityRedPackageCommonDetailBinding =
    ActivityRedPackageCommonDetailBinding.inflate(layoutInflater)


  override fun observeViewModel() {
    super.observeViewModel()
    observe(viewModel.liveData) {
      ImageLoader.load(this, it.headUrl, binding.ciAvatar)
      binding.tvName.text = it.userName + "的红包"
      binding.tvRemark.text = it.redDescribe
      // Invokes whatever Callback is set at that moment, if any. The observer runs on every
      // liveData update, so the listener can be called more than once for the same page.
      if (it.type==4&&it.nowNum==0){
        callback?.callback()
      }
      // tvMoney is only ever made visible here, never hidden. When no branch below reveals it, it
      // keeps the visibility set in its layout.
      val result = when (it.type) {
        1 -> {
          if (it.redRecordVo.isEmpty()) {
            binding.tvMoney.visibility=View.VISIBLE
            binding.tvMoney.text=it.money
            binding.tvYuan.text="元"
            "红包金额${it.money}元，等待对方领取"
          } else "1个红包共${it.money}元"
        }
        2 -> {
          // Treats the packet as fully claimed when the record count equals num. For example, num
          // 3 with 2 records shows the remainder, and a nowMoney of "1.5" is formatted as 1.50
          // using the default locale's decimal separator.
          if (it.num==it.redRecordVo.size){
            "${it.num}个红包共${it.money}元,已领取完!"
          }else{
            binding.tvMoney.visibility=View.VISIBLE
            binding.tvMoney.text=it.money
            binding.tvYuan.text="元"
            "${it.num}个红包共${it.money}元,还剩${String.format("%.2f", it.nowMoney.toFloat())}元"
          }

        }

        else -> "${it.num}个红包共${it.money}元"
      }
      binding.tvStatus.text=result
      adapter.setList(it.redRecordVo)
    }
  }

  override fun initView() {
    StatusBarUtil.setStatusBarMode(this, false, false, R.color.color_e2614c)
    binding.layoutTop.ivLeft.setImageResource(R.drawable.icon_back_white)
    binding.layoutTop.tvRight.text = "红包记录"
    binding.layoutTop.rlToolbar.setBackgroundResource(android.R.color.transparent)
    binding.layoutTop.tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white))
    binding.layoutTop.tvRight.setTextColor(ContextCompat.getColor(this, R.color.white))
    binding.layoutTop.tvRight.setOnClickListener {
      PageJumpUtil.startActivity("/module_message/red_package_record")
    }
    binding.rv.adapter = adapter
    // Throws if the page was opened without a "rid" string extra; the detail reaches the page only
    // through the liveData observer.
    viewModel.getRedPackageDetail(rid!!)
  }

  override fun onDestroy() {
    // Cleared before super.onDestroy(), so no callback remains set once this page is gone; a
    // page recreated for a configuration change keeps it.
    if (!isChangingConfigurations) callback=null
    super.onDestroy()
  }
}
