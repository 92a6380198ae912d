/*
 * Builds the contacts screen: it inflates the contact layout, connects a ContactPresenter to the
 * ContactListView, and sends taps on the four fixed rows to the new-friend, group, blacklist and
 * customer-service screens, and taps on later rows to a friend profile. The list adapter's
 * callback calls getGroupApply. getGroupApply uses a timestamp kept in Prefs to limit how often it
 * runs, then sends an encrypted request from an IO coroutine. encodeData builds that request body.
 */
package com.lorrevel.module_message.ui.fragment

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrevel.common_base.ext.Prefs
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.AESEncrypt
import com.tencent.qcloud.tuicore.TUIConstants
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.component.fragments.BaseFragment
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuicontact.TUIContactService
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter
import com.tencent.qcloud.tuikit.tuicontact.ui.pages.BlackListActivity
import com.tencent.qcloud.tuikit.tuicontact.ui.pages.GroupListActivity
import com.tencent.qcloud.tuikit.tuicontact.ui.view.ContactListView
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class AddressBookFragment : BaseFragment() {

    companion object {
        private val TAG = AddressBookFragment::class.java.simpleName
    }

    /**
     * Set in initViews from the layout. The later calls use ?., so they are skipped if the view is
     * not found.
     */
    var mContactLayout //通讯录布局
            : ContactListView? = null
    /**
     * Assigned in initViews just before its !! uses, so those uses cannot see null there.
     */
    private var presenter //好友关系逻辑类
            : ContactPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(com.tencent.qcloud.tuikit.tuicontact.R.layout.contact_fragment, container, false)
        // Listeners and the presenter are attached here, before the view is returned and shown.
        initViews(root)
        return root
    }

    private fun initViews(root: View) {
        mContactLayout = root.findViewById<View>(com.tencent.qcloud.tuikit.tuicontact.R.id.contact_listview) as ContactListView?
        setTitleBar(root.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.toolbar))
        root.findViewById<View>(com.tencent.qcloud.tuikit.tuicontact.R.id.iv_right).setOnClickListener {

            val intent = Intent()
            intent.component = ComponentName(
                requireContext(), "com.lorrevel.module_message.ui.activity.AddNewFriendActivity"
            )
            startActivity(intent)
        }
        root.findViewById<View>(com.tencent.qcloud.tuikit.tuicontact.R.id.ll_search).setOnClickListener {
            val intent = Intent().apply {
                component = ComponentName(
                    requireActivity(), "com.tencent.qcloud.tuikit.tuisearch.ui.page.SearchMoreListActivity"
                )
                putExtra("search_list_type", 2)
            }
            startActivity(intent)
        }
        // The listener is set first, and presenter and view are linked both ways before
        // loadDataSource is called below.
        presenter = ContactPresenter()
        presenter!!.setFriendListListener() //设置联系人关系监听器
        mContactLayout?.setPresenter(presenter)
        presenter!!.setContactListView(mContactLayout)
        val contactAdapter = mContactLayout?.adapter
        contactAdapter?.let {
            // The adapter decides when this runs. Frequent calls are harmless because
            // getGroupApply throttles itself.
            it.mCallback = { getGroupApply() }
        }
        mContactLayout?.loadDataSource(4)
        mContactLayout?.setOnItemClickListener { position, `object` ->
            when (position) {
                0 -> {
                    // 新的朋友
                    val intent = Intent()
                    // Android requires FLAG_ACTIVITY_NEW_TASK here because the activity is started
                    // from the application context, not from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.component = ComponentName(
                        TUIContactService.getAppContext(),
                        "com.lorrevel.module_message.ui.activity.NewFriendActivity"
                    )
                    TUIContactService.getAppContext().startActivity(intent)
                }

                1 -> {
                    // 群聊
                    val intent = Intent(TUIContactService.getAppContext(), GroupListActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    TUIContactService.getAppContext().startActivity(intent)
                }

                2 -> {
                    // 黑名单
                    val intent = Intent(TUIContactService.getAppContext(), BlackListActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    TUIContactService.getAppContext().startActivity(intent)
                }

                3 -> {
                    // 在线客服
                    val bundle = Bundle()
                    bundle.putInt("chatType", ChatInfo.TYPE_C2C)
                    bundle.putString("chatId", TUIConstants.CUSTOM_SERVER_INFO)
                    bundle.putString("chatName", "在线客服号")
                    bundle.putString("faceUrl", "")
                    // Opens a one-to-one chat with the customer-service account through the route
                    // name instead of a class reference.
                    TUICore.startActivity("C2CChatActivity", bundle)
                }

                else -> {
                    val intent = Intent()
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("content", `object` as Serializable)
                    intent.component = ComponentName(
                        TUIContactService.getAppContext(),
                        "com.lorrevel.module_message.ui.activity.chat.FriendProfileActivity"
                    )
                    TUIContactService.getAppContext().startActivity(intent)
                }
            }
        }
    }

    // Requests the pending group application count at most once every 10 seconds
    private fun getGroupApply() {
        // The default of 0L makes the first call always pass the check, because the current time
        // minus 0 is far above 10000.
        val groupApplyTime = Prefs.getLong("request_apply_group_time", 0L)
        val currentTime = System.currentTimeMillis()
        // Example: stored 1_000_000 and now 1_005_000 gives 5000, so it returns. At 1_012_000 the
        // difference is 12000, so it proceeds.
        if (currentTime - groupApplyTime < 10000L) return
        // Each call creates a new scope on the IO dispatcher, so the network call runs off the
        // main thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val hashMap = LinkedHashMap<String, Int>()
                // Produces the payload {"auditStatus":0} once encoded.
                hashMap["auditStatus"] = 0
                val resultObject = ServiceCreators.getService()
                    .applyGroupCount(encodeData(JSONObject(hashMap)))
                // If data is null, it exits before the timestamp is saved, so the next call is not
                // throttled.
                val applyCount = resultObject.data ?: return@launch
                // The timestamp is saved only after a response with data, and it uses the time
                // taken before the request. A thrown exception skips this line, so a failure does
                // not start the 10-second wait.
                Prefs.putLong("request_apply_group_time", currentTime)
                withContext(Dispatchers.Main) {
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                }
            }
        }
    }

    // Wraps the AES-encrypted JSON payload as {"requestData": ...}
    fun encodeData(json: JSONObject = JSONObject()): RequestBody {
        LogUtils.debug("请求原始数据====》$json")
        // The whole JSON text is encrypted as a single string, which becomes the value of
        // requestData.
        val requestData = AESEncrypt.encrypt(json.toString())
        val type = "application/json; charset=utf-8".toMediaTypeOrNull()
        // The body sent is a JSON object with requestData as its only key, using the UTF-8 JSON
        // media type above.
        return RequestBody.create(type, JSONObject().put("requestData", requestData).toString())
    }
}
