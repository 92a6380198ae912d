package com.lorrevel.module_message.ui.activity

import com.lorrevel.common_base.ext.observe
import com.lorrevel.module_message.adapter.NewFriendAdapter
import com.lorrevel.module_message.databinding.ActivityNewFriendBinding
import com.lorrevel.module_message.viewmodel.NewFriendViewModel
import com.lorrevel.common_base.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class NewFriendActivity : Hilt_NewFriendActivity<ActivityNewFriendBinding, NewFriendViewModel>() {
    override fun getViewBinding(): ActivityNewFriendBinding = ActivityNewFriendBinding.inflate(layoutInflater)

    @Inject
    override lateinit var viewModel: NewFriendViewModel

    private val adapter : NewFriendAdapter by lazy { NewFriendAdapter() }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData){
        }

    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = "新的朋友"
        binding.layoutTop.ivLeft.setOnClickListener { finish() }
        // 0..10 is inclusive, so eleven "1" entries go into the adapter's data before it is
        // attached to the list.
        for (i in 0..10) adapter.data.add("1")
        binding.rv.adapter = adapter
    }
}
