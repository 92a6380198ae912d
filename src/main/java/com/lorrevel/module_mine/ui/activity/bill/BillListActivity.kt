/*
 * Lists the user's bills page by page on top of BaseListActivity. getData requests a page with no
 * type filter, and each liveData emission either replaces or extends the adapter, then updates the
 * count line and refreshLoad. A drop-down filter resets page to 1 and reloads with a fixed set of
 * type codes for each option. A search button narrows only the rows already loaded, and a filter
 * icon hands time selection to the view model, whose timeHint prefixes the count text.
 */
package com.lorrevel.module_mine.ui.activity.bill

import android.graphics.Color
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorrevel.common_base.base.BaseListActivity
import com.lorrevel.common_base.bean.BillItem
import com.lorrevel.common_base.ext.observe
import com.lorrevel.common_base.util.AppUtil
import com.lorrevel.module_mine.adapter.BillItemAdapter
import com.lorrevel.module_mine.databinding.ActivityBillListBinding
import com.lorrevel.module_mine.viewmodel.bill.BillListViewModel
import com.lorrevel.module_mine.widget.FilterPopupWindow
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * 账单列表
 */
@AndroidEntryPoint(BaseListActivity::class)
class BillListActivity : Hilt_BillListActivity<ActivityBillListBinding, BillListViewModel, BillItem>() {
    /**
     * Kept as a field so the selection callback can dismiss it; each click on the title button
     * replaces it with a new instance.
     */
    private var mFilterPopupWindow: FilterPopupWindow? = null

    @Inject
    override lateinit var viewModel: BillListViewModel

    override fun getViewBinding(): ActivityBillListBinding {
        return ActivityBillListBinding.inflate(layoutInflater)
    }

    override var adapter: BaseQuickAdapter<BillItem, *> = BillItemAdapter()

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.refreshView

    override fun getRecyclerView(): RecyclerView = binding.rv

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData) {
            // Because the filter callback sets page to 1, a new filter replaces the old rows
            // instead of appending to them.
            if (page == 1) {
                adapter.setList(it.records)
            } else {
                adapter.addData(it.records)
            }
            // The count is the number of rows loaded so far, not a server total; two pages of 20
            // show 40.
            binding.tvNum.text = "${viewModel.timeHint}  共有${adapter.data.size}条数据"
            // A short page marks the end of the list; with size 20, a reply of 7 records sets this
            // to true.
            refreshLoad = it.records.size < size
        }
    }

    override fun isObserveLoading() = false

    override fun getData() {
        // Passing null sends no type filter.
        viewModel.getBillList(page,size,null)
    }

    override fun initView() {
        super.initView()
        binding.layoutTop.tvTitle.text = "我的账单"
        binding.layoutTop.tvRight.text = "筛选类型";
        binding.layoutTop.tvRight.setTextColor(Color.parseColor("#43CD80"))
        binding.layoutTop.tvRight.setOnClickListener {
            mFilterPopupWindow = FilterPopupWindow(this) { position ->
                page = 1
                // Position 0 sends all twelve codes, 3 sends 12, 4 sends 3–5 and 5 sends 7–9. Any
                // other position loads nothing and only dismisses.
                when(position){
                    0 -> {
                        viewModel.getBillList(page,size, arrayOf(1,2,3,4,5,6,7,8,9,10,11,12))
                        binding.layoutTop.tvRight.text = "全部"
                    }
                    1 -> {
                        viewModel.getBillList(page,size,arrayOf(1))
                        binding.layoutTop.tvRight.text = "充值"
                    }
                    2 -> {
                        viewModel.getBillList(page,size,arrayOf(2))
                        binding.layoutTop.tvRight.text = "提现"
                    }
                    3 -> {
                        viewModel.getBillList(page,size,arrayOf(12))
                        binding.layoutTop.tvRight.text = "购物"
                    }
                    4 -> {
                        viewModel.getBillList(page,size,arrayOf(3,4,5))
                        binding.layoutTop.tvRight.text = "红包"
                    }
                    5 -> {
                        viewModel.getBillList(page,size,arrayOf(7,8,9))
                        binding.layoutTop.tvRight.text = "转账"
                    }
                }
                mFilterPopupWindow?.dismiss()
            }
            // Measuring with unspecified sizes gives the content its size before it is shown, 35dp
            // to the left of and 8dp below the button.
            mFilterPopupWindow?.contentView?.measure(0, 0)
            mFilterPopupWindow?.showAsDropDown(
                it, -AppUtil.dp2px(35F), AppUtil.dp2px(8f)
            )
        }
        binding.tvSearch.setOnClickListener {
            val key = binding.etSearch.text.toString()
            if(TextUtils.isEmpty(key))return@setOnClickListener
            val matches = ArrayList<BillItem>()
            adapter.data.forEach {
                // The match is a case-sensitive substring test on rows already in the adapter.
                // Since setList replaces those rows, a second search narrows the earlier result
                // further.
                if (it.billDescribe.contains(key)){
                    matches.add(it)
                }
            }
            adapter.setList(matches)
            // The matches are the whole result: no next page is loaded under them.
            refreshLoad = true
            binding.tvNum.text = "${viewModel.timeHint}  共有${matches.size}条数据"
        }
        binding.ivFilter.setOnClickListener {
            viewModel.showTime(this)
        }
        binding.rv.adapter = adapter;
    }
}
