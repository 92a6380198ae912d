/*
 * Hosts a WebView that loads the URL passed in the intent and lets loaded pages call back into the
 * activity through a JavaScript bridge named "android". Bridge calls arrive off the UI thread, are
 * posted to it, and are checked against the origins of the shop URLs. They are then dispatched by
 * action: navigation, reloading the order-details page with a chosen address, opening a
 * customer-service chat, or starting a wallet payment. A payment opens a password dialog whose
 * input goes to the view model; when its LiveData emits, the dialog closes and the activity
 * finishes. orderDetailUrl is state shared between the intent load, bridge loads and address
 * selection.
 */
package com.lorrevel.module_message.ui.activity

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lorrevel.common_base.base.BaseMVVMActivity
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.dialog.PwdDialog
import com.lorrevel.common_base.ext.observe
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.common_base.util.StringUtil
import com.lorrevel.module_message.databinding.ActivityWebBinding
import com.lorrevel.module_message.viewmodel.WebViewModel
import com.hjq.toast.ToastUtils
import com.tencent.qcloud.tuicore.TUIConstants
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import org.json.JSONObject

@AndroidEntryPoint(BaseMVVMActivity::class)
class WebActivity : Hilt_WebActivity<ActivityWebBinding, WebViewModel>() {

    @Inject
    override lateinit var viewModel: WebViewModel
    /**
     * Holds the last URL containing "order_details", taken from the intent or a bridge load. The
     * chooseAddress action does nothing while it is still empty.
     */
    private var orderDetailUrl = ""
    private var addressData = ""
    /**
     * Kept as a field so the payment observer can dismiss it; it stays null until a payment is
     * started.
     */
    private var pwdDialog: PwdDialog?=null

    override fun getViewBinding(): ActivityWebBinding {
        return ActivityWebBinding.inflate(layoutInflater)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Any emission is treated as a completed payment, and the emitted value is ignored.
        observe(viewModel.liveData) {
            pwdDialog?.dismiss()
            ToastUtils.show("支付成功")
            finish()
        }
    }

    override fun initView() {
        binding.swRefresh.run {
            // Refreshing is ended as soon as the reload is requested, not when the page finishes;
            // webProgress shows the actual loading.
            setOnRefreshListener {
                binding.webView.reload()
                binding.swRefresh.isRefreshing = false
            }
            // Starts disabled; onReceivedTitle enables it for every title except the two
            // address-editing pages.
            isEnabled=false
        }
        // Exposes this activity to page scripts as window.android; only methods annotated with
        // JavascriptInterface, here webCallback, can be called.
        binding.webView.addJavascriptInterface(this, "android");
        binding.webView.webChromeClient= webChromeClient
        binding.webView.webViewClient = webViewClient
        binding.webView.settings.run {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            //设置是否可以进行缩放
            setDisplayZoomControls(false)
            domStorageEnabled = true
            builtInZoomControls = false
        }
        binding.layoutTop.ivLeft.setOnClickListener {
            if (binding.webView.canGoBack()){
                binding.webView.goBack()
                // The page reached by going back is reloaded three seconds later so it does not
                // keep showing its earlier content.
                binding.layoutTop.ivLeft.postDelayed({
                    binding.webView.reload()
                },3000)
            }else{
                finish()
            }
        }
        binding.layoutTop.ivClose.run {
            visibility=View.VISIBLE
            setOnClickListener {
                finish()
            }
        }
        intent.getStringExtra("title")?.let {
            // For the two agreement titles the close button is hidden and the header text is left
            // to onReceivedTitle.
            when (it) {
                "用户服务协议", "隐私政策" -> {
                    binding.layoutTop.ivClose.visibility=View.GONE
                }
                else -> {
                    binding.layoutTop.tvTitle.text = it
                }
            }
        }
        intent.getStringExtra("url")?.let {
            //加载需要显示的网页
            if (it.contains("order_details")) {
                orderDetailUrl = it
            }
            binding.webView.loadUrl(it)
        }
    }
    /**
     * js调android 回调
     */
    @JavascriptInterface
    fun webCallback(url:String,params: String, action: String) {
        Log.e("111====",url+"======11====="+params+"======22====="+action)
        // JavascriptInterface methods run on a WebView background thread, so every view access is
        // posted to the UI thread.
        runOnUiThread {
            // Only the app's own shop pages (the origins of the configured shop URLs) may use the bridge.
            val page = binding.webView.url?.let(::origin)
            // A call is dropped silently when the current page has no URL or its origin matches
            // none of the three shop constants.
            if (page == null || listOf(Constants.BASE_SHOP_HOME, Constants.SHOP_SHOP_CART, Constants.SHOP_ORDER_CENTER).none { origin(it) == page }) return@runOnUiThread
            when (action) {
                "goBack" -> {
                    binding.webView.goBack()
                }
                "navigation_feedback" -> {//跳转意见反馈
                    PageJumpUtil.startActivity("/module_mine/feed_back", mutableMapOf<String, Any>().apply { put("type", 2) })
                }
                "chooseAddress" -> {//选择定位地址跳回结算页
                    if (!TextUtils.isEmpty(orderDetailUrl)) {
                        val jsonObject = JSONObject(params)
                        // Example: with orderDetailUrl "…/order_details?id=5" and params
                        // {"addressId":"9"}, the page reloads "…/order_details?id=5&addressId=9".
                        // getString throws JSONException if addressId is missing.
                        addressData = "&addressId=" + jsonObject.getString("addressId")
                        Log.e("333====",orderDetailUrl +addressData)
                        binding.webView.loadUrl(orderDetailUrl + addressData)
                        // Clearing history after the new load starts means Back does not return to
                        // the address pages.
                        binding.webView.postDelayed({
                            // 清除在该网页打开的所有页面历史记录
                            binding.webView.clearHistory()
                        }, 500)
                    }
                }
                "customerService" -> {//跳转在线客服
                    val bundle=Bundle()
                    bundle.putInt("chatType", ChatInfo.TYPE_C2C)
                    bundle.putString("chatId", TUIConstants.CUSTOM_SERVER_INFO)
                    bundle.putString("chatName", "在线客服号")
                    bundle.putString("faceUrl", "")
                    TUICore.startActivity("C2CChatActivity", bundle)
                }
                "navigation_settlement" -> { //结算
                    toPay(params)
                }
                else -> {
                    // Any other action is treated as navigation. StringUtil builds the URL from
                    // all three arguments, and an order-details result is remembered for later
                    // address selection.
                    binding.webProgress.visibility=View.VISIBLE
                    val paramsUrl =
                        StringUtil.getUrlParams(url,params, action)
                    if (paramsUrl.contains("order_details")) {
                        orderDetailUrl = paramsUrl
                    }
                    Log.e("222====",paramsUrl)
                    // This sets the activity's own title; onReceivedTitle replaces it once the new
                    // page reports its title.
                    binding.layoutTop.tvTitle.text = title
                    binding.webProgress.visibility=View.VISIBLE
                    binding.webView.loadUrl(paramsUrl)
                }
            }
        }
    }

    private fun origin(url: String) = Uri.parse(url).let { "${it.scheme}://${it.host}:${it.port}" }

    /**
     * Compares the wallet balance with orderTotalPrice. For example, a balance of 10.0 with price
     * "12.50" shows the insufficient-funds toast, while "8" opens the password dialog. sLoginbean
     * must already be set, or !! throws.
     */
    private fun toPay(params: String) {
        val order = JSONObject(params)
        val money = Constants.sLoginbean!!.money
        val price = order.getString("orderTotalPrice")
        if (money < price.toFloat()) {
            ToastUtils.show("零钱不足，请先充值!")
        } else {
            pwdDialog = PwdDialog(
                this,
                config = PwdDialog.DialogConfig(
                    type = "订单支付",
                    money = order.getString("orderTotalPrice")
                ),
                onFinishListener = object : PwdDialog.OnFinishListener {
                    //输入完成后调用
                    override fun onFinish(pwd: String) {
                        // The unchanged params JSON is sent with the entered password.
                        viewModel.userShopOrderPay(pwd, params)
                    }
                }
            )
            pwdDialog?.show()
        }
    }

    private val webViewClient = object : WebViewClient() {

        override fun shouldInterceptRequest(
            view: WebView?,
            url: String
        ): WebResourceResponse? {
            // Logs each resource request and then lets the default handling load it.
            Log.e("WebActivity", "拦截url:$url")
            return super.shouldInterceptRequest(view, url)
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            // Two fixed generic titles are skipped so the header keeps its previous text.
            if (title != "mall" && title != "晨光") {
                binding.layoutTop.tvTitle.text = title
            }
            binding.swRefresh.isEnabled=(title!="修改地址"&&title!="新增地址")
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // At 95 percent or more the bar is hidden and its value is not updated.
            if (newProgress >= 95) binding.run {
                webProgress.visibility=View.INVISIBLE
            } else binding.run {
                webProgress.progress=newProgress
                webProgress.visibility=View.VISIBLE
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The Back key first walks the WebView history; the activity handles it only when there is
        // no history left.
        return if (binding.webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            binding.webView.goBack()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        orderDetailUrl = ""
        super.onDestroy()
        // The WebView is detached from llWeb before destroy() so it no longer has a parent view.
        binding.llWeb.removeView(binding.webView)
        binding.webView.destroy()
    }
}
