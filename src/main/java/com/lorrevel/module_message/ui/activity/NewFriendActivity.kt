/*
 * Shows incoming friend applications and opens the profile screen for a tapped one. onResume asks
 * the view model to load applications every time the screen becomes visible, the first time
 * included. Each result on liveData replaces the whole adapter list.
 */
package com.lorrevel.module_message.ui.activity

import android.content.Intent
import com.lorrevel.common_base.ext.observe
import com.lorrevel.module_message.adapter.NewFriendAdapter
import com.lorrevel.module_message.databinding.ActivityNewFriendBinding
import com.lorrevel.module_message.ui.activity.chat.FriendProfileActivity
import com.lorrevel.module_message.viewmodel.NewFriendViewModel
import com.lorrevel.common_base.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class NewFriendActivity : Hilt_NewFriendActivity<ActivityNewFriendBinding, NewFriendViewModel>() {
    override fun getViewBinding(): ActivityNewFriendBinding = ActivityNewFriendBinding.inflate(layoutInflater)

    @Inject
    override lateinit var viewModel: NewFriendViewModel

    /**
     * Created on first access and reused for every later result.
     */
    private val adapter : NewFriendAdapter by lazy { NewFriendAdapter() }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData){
            adapter.setList(it)
        }

    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = "新的朋友"
        binding.layoutTop.ivLeft.setOnClickListener { finish() }
        // A request is accepted or refused on the requester's profile; it leaves the list once
        // this screen shows again.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(this, FriendProfileActivity::class.java).putExtra("content", adapter.getItem(position)))
        }
        binding.rv.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadApplications()
    }
}
