/*
 * Loads friend applications from the Tencent IM friendship manager and publishes the incoming ones
 * through liveData as FriendApplicationBean objects.
 */
package com.lorrevel.module_message.viewmodel

import com.lorrevel.common_base.base.BaseViewModel
import com.hjq.toast.ToastUtils
import com.tencent.imsdk.v2.V2TIMFriendApplication
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean
import javax.inject.Inject

/**
 * The friend requests others sent to the logged-in user, as the IM service keeps them.
 */
class NewFriendViewModel@Inject constructor(): BaseViewModel<List<FriendApplicationBean>>() {
    fun loadApplications() {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(object : V2TIMValueCallback<V2TIMFriendApplicationResult> {
            override fun onSuccess(result: V2TIMFriendApplicationResult) {
                // Only V2TIM_FRIEND_APPLICATION_COME_IN entries are kept, so requests the user
                // sent out are dropped; if none match, an empty list is set.
                liveData.value = result.friendApplicationList
                    .filter { it.type == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN }
                    .map { FriendApplicationBean().apply { convertFromTimFriendApplication(it) } }
            }

            // On failure liveData keeps its previous value; only the description is toasted.
            override fun onError(code: Int, desc: String) {
                ToastUtils.show(desc)
            }
        })
    }
}
