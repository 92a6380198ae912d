/*
 * Shows the login screen: a phone and password form prefilled from Prefs, a line of agreement text
 * with two links, and views for login, register, forgotten password and password visibility.
 * initView builds the clickable agreement text and sets this activity as the one click listener
 * for four views. It also hands the register button to the view model. onClick then dispatches by
 * view id. Login goes to LoginViewModel with the raw field text and the agreement checkbox state,
 * while register and forgotten password navigate by route through PageJumpUtil.
 */
package com.lorrevel.module_message.ui.activity

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import com.lorrevel.common_base.ext.Prefs
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.module_message.R
import com.lorrevel.module_message.databinding.ActivityLoginBinding
import com.lorrevel.module_message.viewmodel.LoginViewModel
import com.lorrevel.common_base.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class LoginActivity : Hilt_LoginActivity<ActivityLoginBinding, LoginViewModel>(), View.OnClickListener{

    override fun getViewBinding(): ActivityLoginBinding = ActivityLoginBinding.inflate(layoutInflater)
    @Inject
    override lateinit var viewModel: LoginViewModel

    /**
     * Tracks whether the password shows as plain text. It starts false, matching the masked field,
     * so the first eye tap reveals the password.
     */
    private var isShow = false

    override fun initView() {
        binding.layoutTop.ivLeft.visibility = View.GONE
        binding.layoutTop.tvTitle.text = "登录"
        // Span indices count characters of this 22-character string. The first bracketed title
        // opens at 7 and closes at 14, so span 7..15 covers it. The character at 15 stays plain,
        // and 16..length covers the second bracketed title.
        val spanString = SpannableString("我已阅读并同意《示例服务协议》与《隐私政策》")
        spanString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#43CD80")
                ds.isUnderlineText = false
            }
            override fun onClick(widget: View) {
                // Opens the in-app web route with a title and url map; the two spans differ only
                // in these values and their ranges.
                PageJumpUtil.startActivity(
                    "/module_message/web",
                    mutableMapOf("title" to "服务协议", "url" to "http://api.app.example:7777")
                )

            }
        },
            7,
            15,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#43CD80")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                PageJumpUtil.startActivity(
                    "/module_message/web",
                    mutableMapOf("title" to "隐私政策", "url" to "http://api.app.example:8999")
                )

            }
        },
            16,
            spanString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the ClickableSpans are drawn but never receive taps. The
        // transparent highlight hides the tint a pressed link would show.
        binding.tvHint.movementMethod = LinkMovementMethod.getInstance()
        binding.tvHint.highlightColor = Color.TRANSPARENT
        binding.tvHint.text = spanString
        binding.btnLogin.setOnClickListener(this)
        binding.btnRegister.setOnClickListener(this)
        binding.ivEye.setOnClickListener(this)
        binding.tvForget.setOnClickListener(this)
        // Prefills both fields from the values stored under these keys, so the form opens with
        // what was saved there.
        binding.etPhone.setText(Prefs.getString("login_phone"))
        binding.etPw.setText(Prefs.getString("login_ignore"))
        // Passes the register button to the view model after its click listener is set here.
        viewModel.registerSwitch(binding.btnRegister)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The agreement checkbox is passed along as a flag and not checked in this activity;
            // any check on it happens in the view model.
            R.id.btn_login -> viewModel.login(
                this, binding.etPhone.text
                .toString(), binding.etPw.text.toString(), binding.cbAgree.isChecked
            )
            R.id.btn_register->PageJumpUtil.startActivity("/module_login/register")
            R.id.iv_eye -> {
                isShow = !isShow
                if (isShow) {
                    // Only when revealing, the cursor is moved to the end of the current text
                    // before the transformation changes; hiding leaves the cursor where it is.
                    binding.etPw.setSelection(binding.etPw.text.toString().length)
                    binding.etPw.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    binding.ivEye.setImageResource(R.drawable.icon_open_eye)
                } else {
                    binding.etPw.transformationMethod = PasswordTransformationMethod.getInstance()
                    binding.ivEye.setImageResource(R.drawable.icon_close_eye)
                }
            }
            R.id.tv_forget->PageJumpUtil.startActivity("/module_login/forget_password")
        }
    }

}
