/*
 * Loads pages of red package records from the server and publishes them to the view model's live
 * data, optionally limited to one day. getRedList builds a JSON request from the page, size, type
 * and the shared time field, sends it on the IO dispatcher, and maps non-success codes to a toast,
 * a navigation or a failed loading state. showTime opens a date picker bounded from 2020 to today.
 * Picking a day stores it in time, resets the activity's page and reloads the first 20 records, so
 * later getRedList calls keep that day filter.
 */
package com.lorrevel.module_message.viewmodel.redpackage

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_CODE
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_INVALID
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.bean.RedListDetail
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.picker.DatePicker
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.module_message.ui.activity.redpacket.RedPackageRecordActivity
import com.hjq.toast.ToastUtils
import org.json.JSONObject
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RedPackageRecordViewModel @Inject constructor() : BaseViewModel<RedListDetail>() {
    /**
     * Day filter as year-month-day text from the date picker; while empty, requests carry no time
     * range.
     */
    var time = ""

    /**
     * Results go only to liveData; the loading state is posted separately so the screen can react
     * to errors without data.
     */
    fun getRedList(page: Int, size: Int, searchType: String) {
        viewModelScope.launch {
            // The request runs on the IO dispatcher, so the loading state is updated with
            // postValue rather than by direct assignment.
            val redList = withContext(Dispatchers.IO) {
                var result = HttpResult<RedListDetail>()
                try {
                    val json = JSONObject()
                    json.put("type", searchType)
                    json.put("page", page)
                    json.put("pageSize", size)
                    // The same day is expanded into a full-day range, from 00:00:00 to 23:59:59.
                    if (!TextUtils.isEmpty(time)) {
                        json.put("startTime", "${time} 00:00:00")
                        json.put("endTime", "${time} 23:59:59")
                    }
                    result =
                        ServiceCreators.getService()
                            .redList(encodeData(json))
                    // SUCCESS is posted before the code is checked; the failure branch below may
                    // replace it.
                    loading.postValue(LoadingStatue.SUCCESS)
                    // 200 and 40046 count as success; any other code is reported and ends the call
                    if (result.code != 200 && result.code != CODE_AUTH_CODE) {
                        // Code 10007 skips the toast but still ends in the FAILED state further
                        // down.
                        if (result.code != 10007) {
                            ToastUtils.show(result.msg)
                        }
                        if (result.code == CODE_AUTH_INVALID || result.code == 10004) {
                            ARouter.getInstance().build("/module_message/login")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .navigation()
                        } else if (result.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (result.code == 10007 || result.code == 40126 || result.code == 44444) {
                            loading.postValue(
                                LoadingStatue.FAILED.apply {
                                    code = result.code
                                    msg = result.msg
                                }
                            )
                        }
                        // Cancelling the withContext scope makes withContext throw once the block
                        // returns, so the liveData update below is skipped on every error path.
                        cancel()
                    }
                } catch (e: Throwable) {
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(
                        LoadingStatue.FAILED.apply {
                            // If the request itself threw, result is still the empty HttpResult, so
                            // code and msg carry its defaults.
                            code = result.code
                            msg = result.msg
                        }
                    )
                    // The user sees the message built from the exception, while the FAILED state
                    // keeps the defaults of the empty result.
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    cancel()
                }
                result
            }
            // This runs back on viewModelScope's dispatcher, so a direct value assignment is used;
            // a null data field leaves the previous list in place.
            redList.data?.let { liveData.value = it }
        }
    }

    fun showTime(activity: RedPackageRecordActivity, searchType: String) {
        val picker = DatePicker(activity)
        picker.setTopPadding(15)
        picker.setRangeStart(2020, 1, 1)
        val now = Calendar.getInstance()
        // Calendar months are zero-based, so March reads as 2 and is passed as 3; today is both
        // the last selectable day and the initial selection.
        picker.setRangeEnd(now[Calendar.YEAR], now[Calendar.MONTH] + 1, now[Calendar.DAY_OF_MONTH])
        picker.setSelectedItem(
            now[Calendar.YEAR],
            now[Calendar.MONTH] + 1,
            now[Calendar.DAY_OF_MONTH]
        )
        picker.setWeightEnable(true)
        picker.setSelectedTextColor(Color.parseColor("#161616"))
        picker.setGravity(Gravity.BOTTOM)
        picker.setLineColor(Color.BLACK)
        picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String, month: String, day: String) {
                time = "$year-$month-$day"
                // The activity's paging restarts, so later page loads continue from the first page
                // of the new day.
                activity.page = 1
                getRedList(1, 20, searchType)
            }
        })
        // These listeners only rebuild the title from the wheel that moved plus the other two
        // current selections; nothing is loaded until a date is confirmed.
        picker.setOnWheelListener(object : DatePicker.OnWheelListener {
            override fun onYearWheeled(index: Int, year: String) {
                picker.setTitleText("$year-${picker.selectedMonth}-${picker.selectedDay}")
            }

            override fun onMonthWheeled(index: Int, month: String) {
                picker.setTitleText("${picker.selectedYear}-$month-${picker.selectedDay}")
            }

            override fun onDayWheeled(index: Int, day: String) {
                picker.setTitleText("${picker.selectedYear}-${picker.selectedMonth}-$day")
            }
        })
        picker.show()
    }
}
