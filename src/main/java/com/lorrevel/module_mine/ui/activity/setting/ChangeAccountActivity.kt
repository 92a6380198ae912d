/*
 * Lists saved accounts for quick switching and offers a way back to the login screen. The saved
 * accounts come from a JSON array stored in Prefs under login_info_list, and tapping one passes
 * that UserInfo to the view model's login. The other button clears the stored login hints and
 * auto-login, then restarts the task at the login activity.
 */
package com.lorrevel.module_mine.ui.activity.setting

import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.bean.UserInfo
import com.lorrevel.common_base.ext.Prefs
import com.lorrevel.module_mine.adapter.ChangeAccountAdapter
import com.lorrevel.module_mine.databinding.ActivityChangeAccountBinding
import com.lorrevel.module_mine.viewmodel.ChangeAccountViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class ChangeAccountActivity : Hilt_ChangeAccountActivity<ActivityChangeAccountBinding, ChangeAccountViewModel>() {

    @Inject
    override lateinit var viewModel: ChangeAccountViewModel

    /**
     * Lazy, so the adapter is built only when the saved list is non-empty and is attached.
     */
    private val adapter by lazy {
        ChangeAccountAdapter()
    }

    override fun getViewBinding(): ActivityChangeAccountBinding {
        return ActivityChangeAccountBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = "切换登录账号"
        val json = Prefs.getString("login_info_list", "")
        // An empty string gives an empty list and nothing is shown; otherwise Gson parses the
        // array, whose entries may be null.
        val list: MutableList<UserInfo?> = if (TextUtils.isEmpty(json)) {
            mutableListOf()
        } else {
            val type = object : TypeToken<MutableList<UserInfo?>?>() {}.type
            Gson().fromJson(json, type)
        }
        if (list.isNotEmpty()) {
            binding.tvHint.visibility = View.VISIBLE
            // Null entries are dropped before binding, so click positions index the filtered
            // adapter data and not the raw list.
            adapter.setList(list.filterNotNull())
            binding.rv.adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                viewModel.login(this, adapter.data[position])
            }
        }


        binding.tvChangeAccount.setOnClickListener {
            Prefs.putString("login_phone", "")
            Prefs.putString("login_ignore", "")
            Prefs.putBoolean("is_auto_login", false)
            val intent = Intent()
            // The login activity is named by class string, and NEW_TASK with CLEAR_TASK removes
            // this screen and all earlier ones.
            intent.component = ComponentName(this, "com.lorrevel.module_message.ui.activity.LoginActivity")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

}
