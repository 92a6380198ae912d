/*
 * Reads a search term from the text field and asks the view model to look it up when the keyboard
 * action fires. It then opens FriendProfileActivity for whatever id the view model publishes.
 */
package com.lorrevel.module_message.ui.activity

import android.content.Intent
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.ext.observe
import com.lorrevel.module_message.databinding.ActivityAddNewFriendBinding
import com.lorrevel.module_message.ui.activity.chat.FriendProfileActivity
import com.lorrevel.module_message.viewmodel.AddNewFriendViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** 添加好友: searching a phone number or account opens the profile of the user found, where a request can be sent. */
@AndroidEntryPoint(BaseActivity::class)
class AddNewFriendActivity : Hilt_AddNewFriendActivity<ActivityAddNewFriendBinding, AddNewFriendViewModel>() {
    @Inject
    override lateinit var viewModel: AddNewFriendViewModel

    override fun getViewBinding() = ActivityAddNewFriendBinding.inflate(layoutInflater)

    override fun initView() {
        binding.layoutTop.tvTitle.text = "添加好友"
        // The listener ignores the action id and the key event, so any editor action starts a
        // search. The term is trimmed first, and returning true consumes the action.
        binding.etContent.setOnEditorActionListener { v, _, _ ->
            viewModel.findFriend(v.text.toString().trim())
            true
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every value the view model posts starts a new profile screen, with the value passed as
        // "chatId".
        observe(viewModel.liveData) { startActivity(Intent(this, FriendProfileActivity::class.java).putExtra("chatId", it)) }
    }
}
