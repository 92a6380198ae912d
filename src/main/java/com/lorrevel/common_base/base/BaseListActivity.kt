/*
 * Base for paged list screens. initView ties pull-to-refresh and load-more to getData(), and
 * observeViewModel loads the first page. The child's getData() reads page and size. When a page
 * arrives the child sets refreshLoad, whose setter stops the spinner and tells the adapter whether
 * more remain.
 */
package com.lorrevel.common_base.base

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * A paged list: pull to refresh loads page 1 again, reaching the end loads the next page, and
 * the first page loads when the screen opens. Children set refreshLoad once a page has arrived.
 */
abstract class BaseListActivity<VB : ViewBinding, VM : BaseViewModel<*>, T> : BaseActivity<VB, VM>() {
    abstract var adapter: BaseQuickAdapter<T, *>
    var page = 1
    var size = 20

    /** True when the last page held fewer rows than a page: there is no more to load. */
    var refreshLoad = false
        set(value) {
            field = value
            getSwipeRefreshLayout().isRefreshing = false
            if (adapter !is LoadMoreModule) return
            // With size 20, a page of 12 rows means true and loadMoreEnd(); a full page of 20
            // means false and loadMoreComplete(), so the next scroll to the end loads again.
            if (value) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
        }

    abstract fun getSwipeRefreshLayout(): SwipeRefreshLayout

    abstract fun getRecyclerView(): RecyclerView

    abstract fun getData()

    override fun initView() {
        getSwipeRefreshLayout().setOnRefreshListener {
            page = 1
            getData()
        }
        // page moves before getData() so the child asks for the next page; adapters without
        // LoadMoreModule get refresh only.
        if (adapter is LoadMoreModule) adapter.loadMoreModule.setOnLoadMoreListener {
            page++
            getData()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        getData()
    }
}
