/*
 * Backs a wallet recharge screen: it loads a hint text, the user's bank cards and the real-name
 * status from the server, lets the user pick a card in a dialog, and deletes cards. Every request
 * runs on the IO dispatcher through getHttpResult, which sets the loading state, shows server
 * errors and stops the calling coroutine on failure. bankList and authEntity hold server data
 * between calls, so bankCardList and authentication must finish before chooseBankCard and
 * addBankCard use them. The full card list and a single picked card both go out through the same
 * liveData.
 */
package com.lorrevel.module_mine.viewmodel.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_CODE
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_INVALID
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.DialogUtil
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.module_mine.R
import com.lorrevel.module_mine.adapter.ChooseBankCardAdapter
import com.hjq.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.TreeMap
import javax.inject.Inject

class RechargeViewModel @Inject constructor() : BaseViewModel<List<TreeMap<String, String>>>() {

    var bankList: List<TreeMap<String, String>> = ArrayList()
    var authEntity: Map<String, String>? = null

    fun payStintInfo(tvHint: TextView) {
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val result = withContext(Dispatchers.IO) {
                getHttpResult {
                    ServiceCreators.service.payStintInfo(encodeData())
                }
            }
            // Nothing is written when data is null; error codes never reach here because
            // getHttpResult cancels the scope and the code after withContext does not run.
            result.data?.let {
                tvHint.text = it["withdraw_message"]
            }
        }
    }

    fun chooseBankCard(activity: Activity) {
        val dialog = DialogUtil.showGravityDialog(activity, R.layout.dialog_choose_bank_card)
        val rv: RecyclerView = dialog.findViewById(R.id.rv)
        val adapter = ChooseBankCardAdapter(this)
        // The rows are a copy, so the appended row never enters bankList; with two saved cards the
        // adapter gets three rows.
        val rows: MutableList<TreeMap<String, String>> = ArrayList()
        rows.addAll(bankList)
        val newCardRow = TreeMap<String, String>()
        // The added row has only the key type set to "0" and always comes after the fetched cards.
        newCardRow["type"] = "0"
        rows.add(newCardRow)
        adapter.setList(rows)
        rv.adapter = adapter
        dialog.findViewById<View>(R.id.iv_close).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            if (adapter.selectData == null) {
                ToastUtils.show("请选择银行卡")
            } else {
                // The chosen card is wrapped in a one-item list, so observers of liveData get it
                // the same way as the full list from bankCardList.
                liveData.value = listOf(adapter.selectData!!)
                dialog.dismiss()
            }

        }
        dialog.show()
    }

    fun addBankCard(context: Context) {
        // authEntity stays null until authentication() has finished with data, so calling this
        // earlier always shows the dialog below.
        if (authEntity != null) {
            viewModelScope.launch {
                loading.value = LoadingStatue.LOADING
                val httpResult = withContext(Dispatchers.IO) {
                    getHttpResult {
                        ServiceCreators.service.getRPBioOnlyResult(unEncodeData())
                    }
                }
                // A true result opens the add-card page and false opens the real-name page.
                if (httpResult.data!!) {
                    //已实名
                    PageJumpUtil.startActivity("/module_mine/add_back_card")
                } else {
                    PageJumpUtil.startActivity("/module_mine/auth_name")
                }
            }
        } else {
            DialogUtil.showCommonDialog(context,
                message = "请先实名认证",
                dialogOnClick = object : DialogUtil.DialogOnClick {
                    override fun confirm() {
                        PageJumpUtil.startActivity("/module_mine/auth_name")
                    }

                    override fun cancel() {
                    }
                })
        }

    }

    private fun goVerify(context: Context, token: String) {
        RPVerify.start(context, token, object : RPEventListener() {
            override fun onAudit(result: RPResult, caller: Any?, map: Map<String, Any>?) {

            }
        })
    }

    fun bankCardList() {
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val result = withContext(Dispatchers.IO) {
                getHttpResult {
                    ServiceCreators.service.bankCardList(encodeData())
                }
            }
            result.data?.let {
                // Cached here so chooseBankCard can build its rows later without a new request.
                bankList = it
                liveData.value = it
            }
        }
    }

    //获取实名认证信息
    fun authentication() {
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val result = withContext(Dispatchers.IO) {
                getHttpResult {
                    ServiceCreators.service.authentication(encodeData())
                }
            }
            // Stores null when the server sends no data, which sends addBankCard down its dialog
            // branch.
            authEntity = result.data
        }
    }

    //删除银行卡
    fun deleteBankCard(context: Context, cardId: String) {
        DialogUtil.showCommonDialog(context,
            message = "是否解除绑定银行卡？",
            dialogOnClick = object : DialogUtil.DialogOnClick {
                override fun confirm() {
                    viewModelScope.launch {
                        loading.value = LoadingStatue.LOADING
                        withContext(Dispatchers.IO) {
                            getHttpResult {
                                val jsonObject = JSONObject()
                                jsonObject.put("id", cardId)
                                ServiceCreators.service.deleteCard(encodeData(jsonObject))
                            }
                        }
                        // Reloads the list so observers see the card removed; if the delete fails,
                        // the scope is cancelled first and this reload is skipped.
                        bankCardList()
                    }
                }

                override fun cancel() {

                }

            }, confirmText = "解除绑定")

    }

    // Runs the request, handles the server's error codes and failures, and cancels the scope on error
    private suspend inline fun <T> CoroutineScope.getHttpResult(call: suspend () -> HttpResult<T>): HttpResult<T> {
        // Starts as an empty result so the catch block has code and msg to report even when call()
        // throws before assigning.
        var result = HttpResult<T>()
        try {
            result = call()
            // SUCCESS is posted before the code is checked, so an error code can replace it with
            // FAILED right after.
            loading.postValue(LoadingStatue.SUCCESS)
            // Both 200 and CODE_AUTH_CODE count as success and return the result without a toast
            // or cancel.
            if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                // Every other code shows its message as a toast except 10007, which only posts
                // FAILED below.
                if (result.code != 10007) {
                    ToastUtils.show(result.msg)
                }
                // CODE_AUTH_INVALID and 10004 open the login page and clear the task stack; 40052
                // opens the pay password page.
                if (result.code == CODE_AUTH_INVALID || result.code == 10004) {
                    ARouter.getInstance().build("/module_message/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                } else if (result.code == 40052) {
                    PageJumpUtil.startActivity("/module_mine/pay_pw")
                } else if (result.code == 10007 || result.code == 40126 || result.code == 44444) {
                    loading.postValue(LoadingStatue.FAILED.apply {
                        code = result.code
                        msg = result.msg
                    })
                }
                // Cancelling the scope given by withContext makes withContext throw
                // CancellationException, so the caller's coroutine ends before using the result.
                cancel()
            }
            return result
        } catch (e: Throwable) {
            LogUtils.debug("ApiCaller====》$e")
            // result still holds the empty default here if call() threw, so code and msg come from
            // the unfilled result.
            loading.postValue(LoadingStatue.FAILED.apply {
                code = result.code
                msg = result.msg
            })
            // The toast text comes from ApiException built from the exception, not from the
            // server.
            ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
            cancel()
            return result
        }
    }

}
