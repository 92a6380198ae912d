/*
 * Builds the about screen: it sets the title and version hint, then wires each row to an action.
 * Rows can check for an update through the view model, open in-app web pages through the router
 * path /module_message/web, open the website in an outside app, or show a rating dialog.
 */
package com.lorrevel.module_mine.ui.activity.setting

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import com.lorrevel.common_base.base.BaseActivity
import com.lorrevel.common_base.util.AppUtil
import com.lorrevel.common_base.util.DialogUtil
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.module_mine.R
import com.lorrevel.module_mine.databinding.ActivityAboutUsBinding
import com.lorrevel.module_mine.viewmodel.MineViewModel
import com.hjq.toast.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class AboutUsActivity : Hilt_AboutUsActivity<ActivityAboutUsBinding, MineViewModel>() {

    /**
     * The update row's click handler reads this injected field, so injection must be done before
     * any click is handled.
     */
    @Inject
    override lateinit var viewModel: MineViewModel

    override fun getViewBinding(): ActivityAboutUsBinding {
        return ActivityAboutUsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.layoutTop.tvTitle.text = "关于我们"
        // The hint is the installed version name with a leading V, so the current version shows
        // before any update check runs.
        binding.llUpdate.setHint("V" + AppUtil.getAppVersionName())
        binding.llUpdate.setOnClickListener {
            viewModel.updateVersion(this)
        }

        binding.llFw.setOnClickListener {
            // The two agreement rows and the two footer texts all open the same web route, with
            // the map entries passed as route parameters named title and url.
            PageJumpUtil.startActivity(
                "/module_message/web",
                mutableMapOf(
                    "title" to "星河用户协议",
                    "url" to "http://api.xinghe.example:7777"
                )
            )
        }

        binding.llYs.setOnClickListener {
            PageJumpUtil.startActivity(
                "/module_message/web",
                mutableMapOf(
                    "title" to "隐私政策",
                    "url" to "http://api.xinghe.example:8999"
                )
            )
        }

        binding.llGw.setOnClickListener {
            // An implicit ACTION_VIEW intent lets the system choose an app for the address, and
            // startActivity throws ActivityNotFoundException if none can handle it.
            val intent = Intent()
            intent.setAction(Intent.ACTION_VIEW)
            val content_url: Uri = Uri.parse("https://www.xinghe.example/")
            intent.setData(content_url)
            startActivity(intent)
        }

        binding.llPj.setOnClickListener {
            // Each click inflates a new dialog, and its confirm button checks the stars before it
            // closes.
            val dialog = DialogUtil.showGravityDialog(this, R.layout.dailog_rating, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            dialog.findViewById<View>(R.id.btn_confirm).setOnClickListener {
                // With no stars chosen the rating is 0, which is below 0.5, so a prompt shows and
                // the dialog stays open; a rating of 0.5 or more thanks the user and dismisses it.
                if (dialog.findViewById<RatingBar>(R.id.rating).rating < 0.5) {
                    ToastUtils.show("请给出你的评分")
                } else {
                    ToastUtils.show("感谢评分")
                    dialog.dismiss()
                }
            }
            dialog.show()
        }

        binding.tvFw.setOnClickListener {
            PageJumpUtil.startActivity(
                "/module_message/web",
                mutableMapOf(
                    "title" to "服务协议",
                    "url" to "http://api.xinghe.example:7777"
                )
            )
        }
        binding.tvYs.setOnClickListener {
            PageJumpUtil.startActivity(
                "/module_message/web",
                mutableMapOf(
                    "title" to "隐私政策",
                    "url" to "http://api.xinghe.example:8999"
                )
            )
        }
    }
}
