/*
 * Shows red packet records as a paged, refreshable list built on BaseListActivity, which calls
 * getData with its page and size. searchType is the state shared by the tab clicks, the date
 * picker and getData. The observer reads it again to colour the tabs and word the summary. Each
 * result replaces the list when page is 1, and is appended for later pages.
 */
package com.lorrevel.module_message.ui.activity.redpacket

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrevel.common_base.base.BaseListActivity
import com.lorrevel.common_base.bean.RedListDetail
import com.lorrevel.common_base.ext.observe
import com.lorrevel.module_message.R
import com.lorrevel.module_message.databinding.ActivityRedPackageRecordBinding
import com.lorrevel.module_message.viewmodel.redpackage.RedPackageRecordViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** The user's red packets, received ("1") or sent ("2"), optionally of one day picked from the title bar. */
@AndroidEntryPoint(BaseListActivity::class)
class RedPackageRecordActivity : Hilt_RedPackageRecordActivity<ActivityRedPackageRecordBinding, RedPackageRecordViewModel, RedListDetail.Record>() {
    @Inject
    override lateinit var viewModel: RedPackageRecordViewModel
    private var searchType = "1"

    override var adapter: BaseQuickAdapter<RedListDetail.Record, *> =
        object : BaseQuickAdapter<RedListDetail.Record, BaseViewHolder>(R.layout.item_red_package_detail), LoadMoreModule {
            override fun convert(holder: BaseViewHolder, item: RedListDetail.Record) {
                // recordType "1" shows the sender's name with a suffix; other types show the
                // packet's description. The tv_best view is always hidden in this list.
                holder.setText(R.id.tv_name, if (item.recordType == "1") item.userName + "的红包" else item.redDescribe)
                    .setText(R.id.tv_time, item.createTime)
                    .setText(R.id.tv_money, item.money + "元")
                    .setGone(R.id.tv_best, true)
            }
        }

    override fun getViewBinding() = ActivityRedPackageRecordBinding.inflate(layoutInflater)

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.refreshView
    override fun getRecyclerView(): RecyclerView = binding.rv
    override fun getData() = viewModel.getRedList(page, size, searchType)

    override fun initView() {
        super.initView()
        binding.layoutTop.tvTitle.text = "红包记录"
        binding.layoutTop.tvRight.text = "选择日期"
        binding.layoutTop.tvRight.setOnClickListener { viewModel.showTime(this, searchType) }
        for ((tab, type) in listOf(binding.tvReceived to "1", binding.tvSent to "2")) tab.setOnClickListener {
            searchType = type
            // Switching tabs resets page to 1, so the next result replaces the list instead of
            // extending it.
            page = 1
            getData()
        }
        getRecyclerView().adapter = adapter
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData) {
            binding.tvReceived.setTextColor(if (searchType == "1") Color.RED else Color.DKGRAY)
            binding.tvSent.setTextColor(if (searchType == "2") Color.RED else Color.DKGRAY)
            // The summary wording follows the current tab, and the count and total come from the
            // result rather than from the rows loaded so far.
            binding.tvSum.text = (if (searchType == "1") "共收到" else "共发出") + "${it.count}个红包，合计${it.totalMoney}元"
            if (page == 1) adapter.setList(it.records) else adapter.addData(it.records)
            // A page shorter than size sets refreshLoad. For example, size 20 with 13 records
            // gives true, and a full page of 20 gives false.
            refreshLoad = it.records.size < size
        }
    }
}
