/*
 * Renders the signed-in user's profile screen (avatar, name, ID, verification label and a balance
 * that can be masked) and routes taps on its rows to other screens. initView parses the stored
 * login record into the shared Constants.sLoginbean, and setUserInfo draws only from that shared
 * object. It redraws when the view model's liveData emits and when the profile or auth screen
 * returns RESULT_OK. onResume asks the view model for fresh user info each time the fragment
 * becomes visible. The "is_show_money" preference decides whether the balance shows, and both
 * rendering and the eye toggle read it.
 */
package com.lorrevel.module_mine.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseFragment
import com.lorrevel.common_base.bean.UserInfo
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.ext.Prefs
import com.lorrevel.common_base.ext.observe
import com.lorrevel.common_base.util.ImageLoader
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.module_mine.R
import com.lorrevel.module_mine.databinding.FragmentMineBinding
import com.lorrevel.module_mine.viewmodel.MineViewModel
import com.google.gson.Gson
import com.tencent.qcloud.tuicore.TUIConstants
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class MineFragment: Hilt_MineFragment<MineViewModel>(), View.OnClickListener {

    private lateinit var binding: FragmentMineBinding
    @Inject override lateinit var viewModel: MineViewModel
    private lateinit var activityLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because AndroidX requires result launchers to be
        // registered before the fragment reaches STARTED. Registering later in a click handler
        // would throw IllegalStateException. Only RESULT_OK triggers a redraw, so backing out of
        // the launched screen leaves the view as it was.
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == AppCompatActivity.RESULT_OK) {
                setUserInfo()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The emitted value is ignored. The redraw reads Constants.sLoginbean, so it reflects
        // whatever that shared object holds when the emission arrives.
        observe(viewModel.liveData) { setUserInfo() }
    }

    override fun onResume() {
        super.onResume()
        viewModel.getUserInfo()
    }

    override fun initView() {
        // Gson returns null for a null or empty JSON string. In that case sLoginbean becomes null
        // and setUserInfo draws nothing, leaving the layout's defaults.
        Constants.sLoginbean = Gson().fromJson(Prefs.getString("login_info"), UserInfo::class.java)
        setUserInfo()
        binding.ivAvatar.setOnClickListener(this)
        binding.tvName.setOnClickListener(this)
        binding.tvId.setOnClickListener(this)
        binding.tvAuth.setOnClickListener(this)
        binding.ivCode.setOnClickListener(this)
        binding.llMoney.setOnClickListener(this)
        binding.llEye.setOnClickListener(this)
        binding.llAll.setOnClickListener(this)
        binding.llDfk.setOnClickListener(this)
        binding.llDsh.setOnClickListener(this)
        binding.llYwc.setOnClickListener(this)
        binding.llMineInfo.setOnClickListener(this)
        binding.llAddress.setOnClickListener(this)
        binding.llAboutUs.setOnClickListener(this)
        binding.llOnlineCustomer.setOnClickListener(this)
        binding.llFeedBack.setOnClickListener(this)
        binding.llShopFeedBack.setOnClickListener(this)
        binding.llStatementCenter.setOnClickListener(this)
        binding.llHelpCenter.setOnClickListener(this)
        binding.llMineSetting.setOnClickListener(this)
    }

    private fun setUserInfo() {
        // Every field update sits inside this null-safe block, so a missing login record skips the
        // whole render rather than failing.
        Constants.sLoginbean?.apply {
            ImageLoader.load(this@MineFragment, this.headUrl, binding.ivAvatar)
            binding.tvName.text = this.nam
            binding.tvId.text = "ID: ${this.uid}"
            // Only the exact value "nothing" counts as unverified. Any other authState, including
            // null, shows the verified label.
            binding.tvAuth.text = if (authState == "nothing") "未认证" else "已认证"
            val isShow = Prefs.getBoolean("is_show_money")
            binding.tvMoney.text = if (isShow) "${this.money}" else "*****"
            binding.ivEye.setImageResource(if (isShow) R.drawable.icon_open_eye else R.drawable.icon_close_eye)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_avatar, R.id.tv_name, R.id.tv_id -> {
                val postcard = ARouter.getInstance().build("/module_mine/personal_info")
                // completion() fills postcard.destination from the route table so an explicit Intent
                // can go through the result launcher. Without it, destination stays unset and the
                // Intent has no target class.
                LogisticsCenter.completion(postcard)
                val intent = Intent(context, postcard.destination)
                activityLauncher.launch(intent)
            }
            R.id.tv_auth -> {
                // This uses the same route-completion pattern as the avatar case, so returning OK
                // from the auth screen also redraws the profile.
                val postcard = ARouter.getInstance().build("/module_mine/auth_name")
                LogisticsCenter.completion(postcard)
                val intent = Intent(context, postcard.destination)
                activityLauncher.launch(intent)
            }
            R.id.iv_code -> PageJumpUtil.startQrCodeActivity()
            R.id.ll_money -> PageJumpUtil.startActivity("/module_mine/wallet")
            // The old flag is read first and its inverse is stored, then the view is drawn from
            // the old value inverted. For example, isShow true stores false and shows "*****" with
            // the closed eye. If sLoginbean is null, the preference still flips but the text stays
            // unchanged.
            R.id.ll_eye -> {
                val isShow = Prefs.getBoolean("is_show_money")
                Prefs.putBoolean("is_show_money", !isShow)
                Constants.sLoginbean?.apply {
                    binding.tvMoney.text = if (isShow) "*****" else "${this.money}"
                    binding.ivEye.setImageResource(if (isShow) R.drawable.icon_close_eye else R.drawable.icon_open_eye)
                }
            }
            // All four order rows open the same web page. They differ only in the orderState that
            // getOrderUrl appends for the tapped id.
            R.id.ll_all, R.id.ll_dsh, R.id.ll_dfk, R.id.ll_ywc -> {
                val params = mutableMapOf<String, Any>()
                params["title"] = "订单中心"
                params["url"] = getOrderUrl(v.id)
                PageJumpUtil.startActivity("/module_message/web", params)
            }
            R.id.ll_address -> {
                val params = mutableMapOf<String, Any>()
                params["title"] = "收货地址"
                // Constants.sLoginbean must be non-null here; the !! throws NullPointerException
                // otherwise.
                params["url"] = "${Constants.BASE_SHOP_URL}#/consignee?userId=${Constants.sLoginbean!!.uid}"
                PageJumpUtil.startActivity("/module_message/web", params)
            }
            R.id.ll_about_us -> PageJumpUtil.startActivity("/module_mine/about_us")
            R.id.ll_online_customer -> {
                val bundle = Bundle()
                bundle.putInt("chatType", ChatInfo.TYPE_C2C)
                bundle.putString("chatId", TUIConstants.CUSTOM_SERVER_INFO)
                bundle.putString("chatName", "在线客服号")
                bundle.putString("faceUrl", "")
                TUICore.startActivity("C2CChatActivity", bundle)
            }
            R.id.ll_feed_back -> PageJumpUtil.startActivity("/module_mine/feed_back")
            R.id.ll_shop_feed_back -> {
                val params = mutableMapOf<String, Any>()
                // Passing type 2 is the only difference from the plain feedback row, which opens
                // the same route with no params.
                params["type"] = 2
                PageJumpUtil.startActivity("/module_mine/feed_back", params)
            }
            R.id.ll_statement_center -> PageJumpUtil.startActivity("/module_mine/statement_center")
            R.id.ll_help_center -> PageJumpUtil.startActivity("/module_mine/help_center")
            R.id.ll_mine_setting -> PageJumpUtil.startActivity("/module_mine/setting")
        }
    }

    private fun getOrderUrl(viewId: Int): String {
        // The uid comes from the shared login record and needs it non-null, as in the address
        // case. For example, uid 42 tapped on ll_dsh gives
        // "<SHOP_ORDER_CENTER>?userId=42&orderState=2". The states used are 0, 1, 2 and 4, and an
        // id outside the when returns the URL with no orderState.
        var orderUrl = "${Constants.SHOP_ORDER_CENTER}?userId=${Constants.sLoginbean!!.uid}"
        when(viewId) {
            R.id.ll_all -> orderUrl = "$orderUrl&orderState=0"
            R.id.ll_dfk -> orderUrl = "$orderUrl&orderState=1"
            R.id.ll_dsh -> orderUrl = "$orderUrl&orderState=2"
            R.id.ll_ywc -> orderUrl = "$orderUrl&orderState=4"
        }

        return orderUrl
    }

}
