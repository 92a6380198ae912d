/*
 * Loads a paged bill list from the server and lets the user narrow it to one picked day.
 * getBillList posts a LOADING state, builds a JSON request from the shared type and time fields
 * plus page and size, and calls the service on the IO dispatcher. A successful result's data is
 * written to liveData. Server error codes lead to a toast, a jump to login or the pay-password
 * page, or a FAILED state. showTime opens a date picker; a picked day updates time and timeHint
 * and reloads the list, and it casts the given activity to BaseListActivity.
 */
package com.lorrevel.module_mine.viewmodel.bill

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseListActivity
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_CODE
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_INVALID
import com.lorrevel.common_base.bean.BillDetail
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.picker.DatePicker
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.PageJumpUtil
import com.hjq.toast.ToastUtils
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class BillListViewModel @Inject constructor() : BaseViewModel<BillDetail>() {
    /**
     * Bill type filter, sent as a JSON array; it is replaced only when getBillList receives a
     * non-null searchType.
     */
    var type = arrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)
    /**
     * Empty means no date filter; the same value goes out as both startTime and endTime, so a
     * picked date limits results to that single day.
     */
    var time = ""
    var timeHint = "当日账单"

    /**
     * A non-null searchType also resets the date filter and hint to their defaults; null keeps
     * type, time and timeHint as they are.
     */
    fun getBillList(page: Int, size: Int, searchType: Array<Int>?) {
        if(searchType != null){
            time = ""
            timeHint = "当日账单"
            type = searchType
        }
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
                withContext(Dispatchers.IO) {
                    val error: BaseViewModel.ErrorCallback? = null
                    var data: HttpResult<BillDetail> = HttpResult()
                    try {
                        data = ServiceCreators.service.billList(encodeData(JSONObject().apply {
                                put("type",org.json.JSONArray(type))
                            // A null login bean makes this throw inside the try, which ends in the
                            // catch's FAILED branch.
                            put("userId", Constants.sLoginbean!!.uid)
                            put("page", page)
                            put("size", size)
                            put("startTime",time)
                            put("endTime",time)
                        }))
                        loading.postValue(LoadingStatue.SUCCESS)
                        // Both 200 and CODE_AUTH_CODE count as success; every other code takes the
                        // error path, and only 10007 skips the toast.
                        if (data.code != 200&&data.code != CODE_AUTH_CODE) {
                            if (data.code != 10007) {
                                ToastUtils.show(data.msg)
                            }
                            when {
                                // Clearing the task makes the login screen the only screen left.
                                data.code == CODE_AUTH_INVALID || data.code == 10004 -> ARouter.getInstance()
                                    .build("/module_message/login")
                                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .navigation()
                                data.code ==40052 ->{//未设置支付密码
                                    PageJumpUtil.startActivity("/module_mine/pay_pw")
                                }
                                // Only these codes post FAILED; any other error code leaves the
                                // SUCCESS state posted above.
                                data.code == 10007 ||data.code==40126 ||data.code==44444-> {
                                    loading.postValue(LoadingStatue.FAILED.apply {
                                        code = data.code
                                        msg = data.msg
                                    })
                                }
                            }
                            error?.callback()
                            // Cancelling the withContext scope makes it throw
                            // CancellationException on return, so the launch ends without writing
                            // liveData.
                            cancel()
                        }
                        data
                    } catch (e: Throwable) {
                        // Rethrown so the cancel() above is not reported as a network failure.
                        if (e is CancellationException) throw e
                        LogUtils.debug("ApiCaller====》${e}")
                        // If the call itself threw, data is still the freshly constructed
                        // HttpResult, so its code and msg are what get reported.
                        loading.postValue(LoadingStatue.FAILED.apply {
                            code = data.code
                            msg = data.msg
                        })
                        ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                        cancel()
                    }
                    return@withContext data
                }.data?.let {
                    liveData.value = it
                }
        }
    }

    fun showTime(activity: Activity){
        val picker = DatePicker(activity)
        val cal = Calendar.getInstance()
        picker.setTopPadding(15)
        picker.setRangeStart(2020, 1, 1)//年月日
        // Calendar.MONTH is zero-based while the picker takes months starting at 1, hence the +1;
        // the range ends at today.
        picker.setRangeEnd(cal.get(Calendar.YEAR),cal[Calendar.MONTH] + 1, cal[Calendar.DAY_OF_MONTH])//年月日
        picker.setSelectedItem(cal.get(Calendar.YEAR), cal[Calendar.MONTH] + 1, cal[Calendar.DAY_OF_MONTH]);//年月日
        picker.setWeightEnable(true);
        picker.setSelectedTextColor(Color.parseColor("#161616"))
        picker.setGravity(Gravity.BOTTOM)
        picker.setLineColor(Color.BLACK)
        picker.setOnDatePickListener(object: DatePicker.OnYearMonthDayPickListener{
            override fun onDatePicked(year: String, month: String, day: String) {
                // Built from the picker's own year, month and day strings joined with hyphens, so
                // the request carries them exactly as the picker formats them.
                time = "$year-$month-$day"
                timeHint = "${time}日账单"
                // Reloads from page 0 with size 20. Null keeps the current type filter. The screen
                // starts over at its first page, so the result replaces the list.
                (activity as BaseListActivity<*, *, *>).page = 1
                getBillList(0,20,null)
            }

        })
        picker.setOnWheelListener(object : DatePicker.OnWheelListener {
            override fun onYearWheeled(index: Int, year: String) {
                // Each wheel callback rebuilds the title from the wheel that moved plus the
                // current selections of the other two.
                picker.setTitleText(year + "-" + picker.selectedMonth + "-" + picker.selectedDay)
            }

            override fun onMonthWheeled(index: Int, month: String) {
                picker.setTitleText(picker.selectedYear + "-" + month + "-" + picker.selectedDay)
            }

            override fun onDayWheeled(index: Int, day: String) {
                picker.setTitleText(picker.selectedYear + "-" + picker.selectedMonth + "-" + day)
            }
        })
        picker.show()
    }
}
