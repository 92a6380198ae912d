/*
 * Backs a personal-info editing screen. The date and address pickers write their result straight
 * into a given TextView, while the sex dialog reports through liveData as 1 or 2 and the avatar
 * dialog hands off to ImageLoader. uploadFile sends an image as multipart data and keeps the
 * returned string in filePath, which a later updateUserInfo call sends as headUrl. After the
 * server accepts the profile, the same name, gender and face URL are pushed to the Tencent IM self
 * profile, and on success liveData becomes 3. Progress flows through loading as LOADING, then
 * SUCCESS or FAILED.
 */
package com.lorrevel.module_mine.viewmodel

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_CODE
import com.lorrevel.common_base.base.BaseViewModel.ApiException.Companion.CODE_AUTH_INVALID
import com.lorrevel.common_base.bean.HttpResult
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.bean.UserInfo
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.entity.City
import com.lorrevel.common_base.pickers.entity.County
import com.lorrevel.common_base.pickers.entity.Province
import com.lorrevel.common_base.pickers.picker.AddressPickTask
import com.lorrevel.common_base.pickers.picker.DatePicker
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.DialogUtil
import com.lorrevel.common_base.util.ImageLoader
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.module_mine.R
import com.hjq.toast.ToastUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.File
import javax.inject.Inject

class PersonalInfoViewModel @Inject constructor() : BaseViewModel<Int>() {

    /**
     * Set only by a successful uploadFile. While it is empty, updateUserInfo sends no headUrl and
     * leaves faceUrl and the cached headUrl untouched.
     */
    private var filePath = ""

    /**
     * Birthdays can be chosen from 1950-01-01 through 2005-12-31, starting at 1990-01-01. On
     * confirm, the picker's year, month and day strings are joined with dashes into tv.
     */
    fun onYearMonthDayPicker(activity: Activity, tv: TextView) {
        val picker: DatePicker = DatePicker(activity)
        picker.setTopPadding(15)
        picker.setRangeStart(1950, 1, 1)
        picker.setRangeEnd(2005, 12, 31)
        picker.setSelectedItem(1990, 1, 1)
        picker.setWeightEnable(true)
        picker.setGravity(Gravity.BOTTOM)
        picker.setLineColor(Color.BLACK)
        picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String, month: String, day: String) {
                tv.text = "$year-$month-$day"
            }
        })
        // Each wheel callback joins the moved wheel's new value with the picker's current
        // selection for the other two, so the title previews the whole date while scrolling and
        // before confirming.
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

    fun onAddressPicker(activity: Activity, tv: TextView) {
        val task = AddressPickTask(activity)
        task.setHideProvince(false)
        task.setHideCounty(false)
        task.setCallback(object : AddressPickTask.Callback {
            // An init failure leaves tv unchanged and shows nothing.
            override fun onAddressInitFailed() {}

            override fun onAddressPicked(province: Province, city: City, county: County?) {
                // County may be null, giving "province city"; otherwise all three area names are
                // joined by spaces.
                tv.text = if (county == null) {
                    "${province.areaName} ${city.areaName}"
                } else {
                    "${province.areaName} ${city.areaName} ${county.areaName}"
                }
            }
        })
        task.execute("北京", "北京")
    }

    fun updateUserInfo(nam: String, sex: String, birthday: String, region: String) {
        // Only the exact strings "男" and "女" map to 1 and 2; any other text, including an empty
        // string, becomes 3.
        val gender= when (sex) {
            "男" -> 1
            "女" -> 2
            else -> 3
        }
        viewModelScope.launch {
            // Set on the main thread before switching to IO; later updates use postValue because
            // they run on an IO thread.
            loading.value = LoadingStatue.LOADING
            withContext(Dispatchers.IO) {
                var response = HttpResult<UserInfo>()
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("nam", nam)
                    jsonObject.put("sex", gender)
                    jsonObject.put("birthday", birthday)
                    jsonObject.put("region", region)
                    if (filePath.isNotEmpty()) {
                        jsonObject.put("headUrl", filePath)
                    }
                    val body = encodeData(jsonObject)
                    response = ServiceCreators.service.updateUserInfo(body)
                    loading.postValue(LoadingStatue.SUCCESS)
                    // Both 200 and CODE_AUTH_CODE count as success. For any other code the message
                    // is toasted (except for 10007) and the code picks a route: an auth failure
                    // goes to login, 40052 opens the pay password page, and 10007, 40126 or 44444
                    // post FAILED with the server's code and message.
                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        if (response.code == CODE_AUTH_INVALID || response.code == 10004) {
                            // new task + clear task: restart at the login page
                            ARouter.getInstance().build("/module_message/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                        } else if (response.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (response.code == 10007 || response.code == 40126 || response.code == 44444) {
                            loading.postValue(LoadingStatue.FAILED.apply {
                                code = response.code
                                msg = response.msg
                            })
                        }
                        // Cancelling the withContext scope makes the call end with a
                        // CancellationException instead of returning, so the IM profile step below
                        // never runs after a rejected response.
                        cancel()
                    }
                } catch (e: Throwable) {
                    // Cancellation is rethrown so it is not reported as a network error or
                    // toasted.
                    if (e is CancellationException) throw e
                    LogUtils.debug("ApiCaller====》$e")
                    // If the request itself threw, response is still the default HttpResult, so
                    // its code and msg fill FAILED. The toast text is built from the exception
                    // instead.
                    loading.postValue(LoadingStatue.FAILED.apply {
                        code = response.code
                        msg = response.msg
                    })
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    cancel()
                }
                response
            }
            // Reached only when the server accepted the update. The IM profile gets the same name,
            // the numeric gender and, if uploaded, the same image URL.
            val instance: V2TIMManager = V2TIMManager.getInstance()
            val info = V2TIMUserFullInfo()
            info.setNickname(nam)
            info.gender= gender
            if (filePath.isNotEmpty()) info.faceUrl = filePath
            instance.setSelfInfo(info, object : V2TIMCallback {
                override fun onSuccess() {
                    ToastUtils.show("保存成功")
                    // With no cached login bean, the user still sees the toast and liveData still
                    // becomes 3; only the cache update is skipped.
                    val loginbean = Constants.sLoginbean
                    if (loginbean != null) {
                        loginbean.nam = nam
                        // Repeats the mapping from the top of this method, so an unknown sex
                        // string is stored as 3 here as well.
                        loginbean.sex = when (sex) {
                            "男" -> 1
                            "女" -> 2
                            else -> 3
                        }
                        if (filePath.isNotEmpty()) {
                            loginbean.headUrl = filePath
                        }
                    }
                    liveData.value = 3
                }

                // An IM failure only toasts desc. The server has already saved the profile, but
                // the cached login bean and liveData stay unchanged.
                override fun onError(code: Int, desc: String?) = ToastUtils.show(desc)
            })
        }
    }

    fun uploadFile(filePath: String) {
        // The part is named "file", uses the file's own name and is typed image/jpg whatever the
        // real format. It is built before launching, outside the try block.
        val file = File(filePath)
        val body = RequestBody.create("image/jpg".toMediaTypeOrNull(), file)
        val formData = MultipartBody.Part.createFormData("file", file.name, body)
        viewModelScope.launch {
            loading.value = LoadingStatue.LOADING
            val baseResponse = withContext(Dispatchers.IO) {
                var response = HttpResult<String>()
                try {
                    response = ServiceCreators.service.uploadFile(formData)
                    loading.postValue(LoadingStatue.SUCCESS)
                    // Same response handling as in updateUserInfo; cancel() here keeps a rejected
                    // upload from reaching the filePath assignment below.
                    if (response.code != 200 && response.code != CODE_AUTH_CODE) {
                        if (response.code != 10007) {
                            ToastUtils.show(response.msg)
                        }
                        if (response.code == CODE_AUTH_INVALID || response.code == 10004) {
                            // new task + clear task: restart at the login page
                            ARouter.getInstance().build("/module_message/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                        } else if (response.code == 40052) {
                            PageJumpUtil.startActivity("/module_mine/pay_pw")
                        } else if (response.code == 10007 || response.code == 40126 || response.code == 44444) {
                            loading.postValue(LoadingStatue.FAILED.apply {
                                code = response.code
                                msg = response.msg
                            })
                        }
                        cancel()
                    }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    LogUtils.debug("ApiCaller====》$e")
                    loading.postValue(LoadingStatue.FAILED.apply {
                        code = response.code
                        msg = response.msg
                    })
                    ToastUtils.show(BaseViewModel.ApiException.build(e).toResponse().msg)
                    cancel()
                }
                response
            }
            // A null data field keeps the previous filePath. this@ is needed because the parameter
            // shadows the field.
            baseResponse.data?.let {
                this@PersonalInfoViewModel.filePath = it
            }
        }
    }

    fun chooseAvatar(activity: Activity) {
        // Each choice closes the dialog before acting; cancel only closes it.
        val dialog = DialogUtil.showGravityDialog(activity, R.layout.dialog_choose_avatar)
        dialog.findViewById<View>(R.id.tv_take).setOnClickListener {
            dialog.dismiss()
            ImageLoader.toCamera(activity)
        }
        dialog.findViewById<View>(R.id.tv_pic).setOnClickListener {
            dialog.dismiss()
            ImageLoader.toPictureList(activity)
        }
        dialog.findViewById<View>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    fun chooseSex(activity: Activity) {
        // Only sets liveData to 1 for man or 2 for woman. The observer turns that into the text
        // later passed to updateUserInfo, and 3 is kept for the save result.
        val dialog = DialogUtil.showGravityDialog(activity, R.layout.dialog_choose_sex)
        dialog.findViewById<View>(R.id.tv_man).setOnClickListener {
            dialog.dismiss()
            liveData.value = 1
        }
        dialog.findViewById<View>(R.id.tv_woman).setOnClickListener {
            dialog.dismiss()
            liveData.value = 2
        }
        dialog.show()
    }
}
