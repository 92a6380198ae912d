/*
 * Base tab page. onViewCreated runs initView() then observeViewModel(), and onResume runs
 * lazyLoad() only on the first resume.
 */
package com.lorrevel.common_base.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

/**
 * A tab page with a view model; the child inflates its own binding. initView() and
 * observeViewModel() run once the view exists, lazyLoad() when the page first shows.
 */
abstract class BaseFragment<VM : BaseViewModel<*>> : Fragment() {
    abstract var viewModel: VM
    private var loaded = false

    abstract fun initView()

    open fun observeViewModel() {}

    open fun lazyLoad() {}

    fun setToolbar(toolbar: Toolbar, tvTitle: TextView, title: String) {
        // Blanks the Toolbar's own title so only tvTitle shows the text.
        toolbar.title = ""
        tvTitle.text = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // loaded belongs to the fragment, not its view, so a recreated view does not run
        // lazyLoad() again.
        if (!loaded) {
            loaded = true
            lazyLoad()
        }
    }
}
