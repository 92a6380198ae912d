/*
 * Shows the real-name verification form with the logged-in user's phone number filled in and
 * locked. A user with any auth state other than "nothing" has the name and ID fields locked, and
 * those fields are passed to getAuthInfo. Anyone else can submit a name and ID through authName.
 * initView sets authState and isAuth from Constants.sLoginbean, and the submit listener reads them
 * later.
 */
package com.lorrevel.module_mine.ui.activity.wallet

import android.app.Activity
import com.lorrevel.common_base.base.CommonActivity
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.ext.observe
import com.lorrevel.module_mine.databinding.ActivityAuthNameBinding
import com.lorrevel.module_mine.viewmodel.MineViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(CommonActivity::class)
class AuthNameActivity: Hilt_AuthNameActivity<ActivityAuthNameBinding, MineViewModel>() {

    @Inject
    protected override lateinit var viewModel: MineViewModel

    override fun getViewBinding(): ActivityAuthNameBinding {
        return ActivityAuthNameBinding.inflate(layoutInflater)
    }

    private var authState = ""

    private var isAuth = false

    override fun observeViewModel() {
        super.observeViewModel()
        // Any posted value ends the screen with RESULT_OK and the launching intent; the payload
        // itself is never read.
        observe(viewModel.liveData) {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = "实名认证"

        // The non-null assertion throws if no login bean is set, before the null check below is
        // reached.
        binding.etPhone.setText(Constants.sLoginbean!!.tel)
        binding.etPhone.isEnabled = false

        val sLoginbean = Constants.sLoginbean
        if (sLoginbean != null) {
            authState = sLoginbean.authState
            // Any state but "nothing", such as "realAuth" or "payAuth", counts as verified.
            isAuth = sLoginbean.authState != "nothing"
            if (isAuth) {
                binding.etName.isEnabled = false
                binding.etCart.isEnabled = false
                binding.tvSubmit.text = "已实名认证"
                viewModel.getAuthInfo(binding.etName, binding.etCart)
            }
        }

        binding.tvSubmit.setOnClickListener {
            // Both checks come from the same comparison, so this is true only for a verified user,
            // and the button then just closes the screen.
            if (isAuth && authState != "nothing") {
                finish()
            } else {
                viewModel.authName(this, binding.etName.text.toString(), binding.etCart.text.toString())
            }
        }
    }

}
