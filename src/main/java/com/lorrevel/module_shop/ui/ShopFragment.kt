/*
 * Shows a web page below a title, both read from the arguments that of() stores. A progress bar
 * tracks loading and swipe refresh reloads the page. Script in the page can call webCallback
 * through the object named android to open a URL built from its three arguments.
 */
package com.lorrevel.module_shop.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.lorrevel.common_base.constants.RouterPath
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.common_base.util.StringUtil
import com.lorrevel.module_shop.databinding.FragmentShopCartBinding

/**
 * A shop tab (home or cart): its title over the shop's web page; pull to reload. A page's bridge call opens the
 * page it names in the web screen, where orders are paid.
 */
class ShopFragment : Fragment() {
    private lateinit var binding: FragmentShopCartBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShopCartBinding.inflate(inflater, container, false)
        binding.layoutTop.tvTitle.text = requireArguments().getString("title")
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // Pages call the bridge as android.webCallback(url, params, action). Only methods marked
        // @JavascriptInterface are reachable through it.
        binding.webView.addJavascriptInterface(this, "android")
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.webProgress.progress = newProgress
                binding.webProgress.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        binding.swRefresh.setOnRefreshListener {
            binding.webView.reload()
            // The spinner stops as soon as the reload starts; the progress bar above shows the
            // loading instead.
            binding.swRefresh.isRefreshing = false
        }
        // The !! throws if the fragment was made without a url argument, which of() always
        // supplies.
        binding.webView.loadUrl(requireArguments().getString("url")!!)
        return binding.root
    }

    @JavascriptInterface
    fun webCallback(url: String, params: String, action: String) {
        // WebView calls bridge methods on its own background thread, not the main thread.
        PageJumpUtil.startActivity(RouterPath.Message.PAGE_WEB, mapOf("url" to StringUtil.getUrlParams(url, params, action)))
    }

    companion object {
        /**
         * Arguments are kept by the fragment manager across recreation, which plain fields set at
         * construction are not.
         */
        fun of(url: String, title: String) = ShopFragment().apply { arguments = Bundle().apply { putString("url", url); putString("title", title) } }
    }
}
