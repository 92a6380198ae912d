/*
 * Lists members who left a group, page by page, inside the base list screen's refresh and
 * load-more flow. The base class calls getData, which asks the view model for the current page of
 * the group named in the intent. Results arrive on liveData, where the first page replaces the
 * rows and later pages append. Each row is a TreeMap read by key for its name and avatar.
 */
package com.lorrevel.module_message.ui.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrevel.common_base.ext.observe
import com.lorrevel.module_message.databinding.ActivityLookLeaveBinding
import com.lorrevel.module_message.viewmodel.LookLeaveViewModel
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuikit.tuigroup.R
import com.lorrevel.common_base.base.BaseListActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.TreeMap
import javax.inject.Inject

/**
 * 查看退群成员
 */
@AndroidEntryPoint(BaseListActivity::class)
class LookLeaveActivity :
    Hilt_LookLeaveActivity<ActivityLookLeaveBinding, LookLeaveViewModel, TreeMap<String, String>>() {
    override fun getViewBinding(): ActivityLookLeaveBinding =
        ActivityLookLeaveBinding.inflate(layoutInflater)

    @Inject
    override lateinit var viewModel: LookLeaveViewModel

    /**
     * Read once on first use. getData asserts it non-null, so opening this screen without a
     * group_id extra throws on the first load.
     */
    private val groupId by lazy { intent.getStringExtra("group_id") }

    //退群的人
    override var adapter: BaseQuickAdapter<TreeMap<String, String>, *> = LeaveMemberAdapter()

    override fun getSwipeRefreshLayout() = binding.refreshView
    override fun getRecyclerView() = binding.rv

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData) {
            // Page 1 replaces the rows, so reloading from the start drops the old entries. For
            // example, with size 20, a later page of 7 rows is appended and refreshLoad becomes
            // true.
            if (page == 1) adapter.setList(it) else adapter.addData(it)
            // Passes true when the page held fewer rows than a page.
            refreshLoad = it.size < size
        }

    }

    override fun getData() {
        viewModel.selectRetreatGroup(groupId!!, page)
    }

    override fun initView() {
        super.initView()
        binding.layoutTop.tvTitle.text = "退群成员"
        binding.rv.adapter = adapter
    }

    inner class LeaveMemberAdapter :
        BaseQuickAdapter<TreeMap<String, String>, BaseViewHolder>(R.layout.group_manager_item),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: TreeMap<String, String>) {
            // The status view is made visible on every row. Name and avatar come from the userName
            // and userHeadUrl keys, and a missing key yields null.
            holder.setVisible(R.id.tv_status, true)
                .setText(R.id.group_manage_name,item["userName"])
            GlideEngine.loadUserIcon(
                holder.getView(R.id.group_manager_face),
                item["userHeadUrl"]
            )
        }
    }

    /**
     * Answers false to the base class's question of whether to observe loading for this screen.
     */
    override fun isObserveLoading(): Boolean {
        return false
    }
}
