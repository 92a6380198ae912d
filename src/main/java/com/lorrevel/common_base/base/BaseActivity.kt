/*
 * Base screens built on a view binding and a view model. onCreate builds the layout from the
 * child's binding and wires the title bar's back arrow if there is one. It then lets the child set
 * up its views and observers. The default observer drives one shared LoadingDialog from
 * viewModel.loading. The type aliases give the same class other names. viewModel is lateinit and
 * is read in observeViewModel, so it must be set by the end of onCreate.
 */
package com.lorrevel.common_base.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.lorrevel.common_base.R
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.dialog.LoadingDialog
import com.lorrevel.common_base.ext.observe
import javax.inject.Inject

/**
 * A screen with a view binding and a view model (Hilt injects it): inflates the binding, then
 * runs initView() and observeViewModel(). The title bar's back arrow closes the screen
 * unless initView() says otherwise.
 */
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel<*>> : AppCompatActivity() {
    lateinit var binding: VB

    @Inject
    protected open lateinit var viewModel: VM

    /**
     * Created on first use; when isObserveLoading() is false the observer is skipped and the
     * dialog is never shown.
     */
    protected val mLoadDialog by lazy { LoadingDialog(this, false) }

    abstract fun getViewBinding(): VB

    abstract fun initView()

    open fun isObserveLoading() = true

    /** LOADING shows the loading dialog; SUCCESS and FAILED close it; CLOSE also leaves the screen. */
    open fun observeViewModel() {
        if (!isObserveLoading()) return
        observe(viewModel.loading) {
            when (it) {
                LoadingStatue.LOADING -> mLoadDialog.showDialog(this, false)
                LoadingStatue.CLOSE -> {
                    mLoadDialog.dismissDialog()
                    finish()
                }
                else -> mLoadDialog.dismissDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        setContentView(binding.root)
        // ?. because not every layout has iv_left; it is set before initView(), so a child may
        // replace this listener.
        findViewById<View>(R.id.iv_left)?.setOnClickListener { finish() }
        initView()
        observeViewModel()
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy() so no dialog outlives the screen.
        mLoadDialog.dismissDialog()
        super.onDestroy()
    }
}

/** Names that other versions of the app gave the same base screen. */
typealias BaseMvvmActivity<VB, VM> = BaseActivity<VB, VM>
typealias BaseMVVMActivity<VB, VM> = BaseActivity<VB, VM>
typealias BaseVMActivity<VB, VM> = BaseActivity<VB, VM>
/**
 * CommonActivity takes the view model type first, the reverse of BaseActivity's order.
 */
typealias CommonActivity<VM, VB> = BaseActivity<VB, VM>
