/*
 * Shows one profile screen for a user or a group and lets the viewer act on it. initView reads the
 * launch intent and passes one kind of source to initData: an ID string, a contact item, a friend
 * application, a group join request or group info. initData then calls the matching setViewContent
 * method, which fills mId, mNickname and mUserUrl and decides which rows and buttons are visible.
 * Clicks go through onClick and the presenter callbacks, which read those shared fields, so
 * initData must have filled them before the user acts. The injected view model queries and posts
 * group-invitation data, and observeViewModel shows what it returns.
 */
package com.lorrevel.module_message.ui.activity.chat

import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import android.util.Pair
import android.view.Gravity
import android.view.View
import com.lorrevel.common_base.ext.observe
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.module_message.databinding.ActivityFriendProfileBinding
import com.lorrevel.module_message.viewmodel.FriendProfileViewModel
import com.hjq.toast.ToastUtils
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupApplication
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuicore.component.popupcard.PopupInputCard
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.tencent.qcloud.tuikit.tuicontact.R
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactGroupApplyInfo
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuicontact.presenter.FriendProfilePresenter
import com.tencent.qcloud.tuikit.tuicontact.ui.interfaces.IFriendProfileLayout
import com.tencent.qcloud.tuikit.tuicontact.ui.view.FriendProfileLayout
import com.tencent.qcloud.tuikit.tuicontact.util.ContactUtils
import com.lorrevel.common_base.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The annotation makes Hilt generate the Hilt_FriendProfileActivity superclass, and that
 * superclass performs the field injection of viewModel.
 */
@AndroidEntryPoint(BaseActivity::class)
class FriendProfileActivity : Hilt_FriendProfileActivity<ActivityFriendProfileBinding, FriendProfileViewModel>(), View.OnClickListener, IFriendProfileLayout {
    /**
     * The contact item last shown. chat() and modifyRemark dereference it, so they rely on the
     * contact-item path having run.
     */
    private var mContactInfo: ContactItemBean? = null
    /**
     * Copied from the contact item. Together with isGroup and the blacklist flag, it picks which
     * buttons setViewContentFromItemBean shows.
     */
    private var isFriend: Boolean = false
    /**
     * Set only on the friend-application path. accept() and refuse() hand it to the presenter.
     */
    private var friendApplicationBean: FriendApplicationBean? = null
    /**
     * Display name. When it is empty, the nickname view falls back to mId.
     */
    private var mNickname: String = ""
    /**
     * True when launched with isFromGroup or when showing group info. It sends the add button down
     * the join-group branch and hides the friend-only rows.
     */
    private var isGroup: Boolean = false
    /**
     * The user or group ID that every action targets. It stays null until a setViewContent method
     * or the ID string sets it.
     */
    private var mId: String? = null
    private var mListener: FriendProfileLayout.OnButtonClickListener? = null
    /**
     * Read from the intent. Only together with isGroup does it reveal the delete-group button and
     * start the invitation-record query.
     */
    private var isCanManagerGroup: Boolean = false
    /**
     * Passed to the big-image page when the avatar is tapped. It is an empty string until a
     * setViewContent method or onDataSourceChanged sets it.
     */
    private var mUserUrl: String = ""

    /**
     * Injected by Hilt. observeViewModel subscribes to its liveData, and the group paths call it.
     */
    @Inject
    override lateinit var viewModel: FriendProfileViewModel

    /**
     * Created lazily on first use. initView first registers this activity as its layout, so the
     * presenter's profile callbacks reach onDataSourceChanged here.
     */
    private val presenter: FriendProfilePresenter by lazy {
        FriendProfilePresenter()
    }

    override fun getViewBinding(): ActivityFriendProfileBinding = ActivityFriendProfileBinding.inflate(layoutInflater)

    /**
     * Each emission is a map. Its "nam" entry is written into the join-method hint, and that row
     * is shown.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.liveData) {
            binding.joinGroupMethod.hint = "由${it["nam"].toString()}邀请进群"
            binding.joinGroupMethod.visibility = View.VISIBLE
        }
    }

    /**
     * The presenter is registered before initData runs, because the ID path starts a presenter
     * fetch at once.
     */
    override fun initView() {
        binding.friendTitlebar.setBackgroundResource(R.color.white)
        presenter.setFriendProfileLayout(this)
        isGroup = intent.getBooleanExtra("isFromGroup", false)
        isCanManagerGroup = intent.getBooleanExtra("isCanManagerGroup", false)
        // Source priority: a non-empty chatId loads the user by ID; otherwise a non-empty fromUser
        // builds a group join request from four extras; otherwise the serializable "content" extra
        // is used as it is.
        val chatId: String? = intent.getStringExtra("chatId")
        val fromUser: String? = intent.getStringExtra("fromUser")
        val fromUserNickName: String? = intent.getStringExtra("fromUserNickName")
        val requestMsg: String? = intent.getStringExtra("requestMsg")
        // A missing extra yields null here through the nullable cast.
        val timGroupApplication: V2TIMGroupApplication? = intent.getSerializableExtra("groupApplication") as V2TIMGroupApplication?

        if (!TextUtils.isEmpty(chatId)) {
            initData(chatId)
        } else if (!TextUtils.isEmpty(fromUser)) {
            val groupApplyInfo = ContactGroupApplyInfo()
            groupApplyInfo.fromUser = fromUser
            groupApplyInfo.fromUserNickName = fromUserNickName
            groupApplyInfo.requestMsg = requestMsg
            groupApplyInfo.timGroupApplication = timGroupApplication
            initData(groupApplyInfo)
        } else {
            initData(intent.getSerializableExtra("content"))
        }

        // The radius is given in dp and converted to pixels. The listeners below all route to
        // onClick, which tells the views apart by identity.
        binding.friendIcon.setRadius(ScreenUtil.dip2px(100f))
        binding.remark.setOnClickListener(this)
        binding.llPersonInfo.setOnClickListener(this)
        binding.msgRevOpt.setOnClickListener(this)
        binding.tvReport.setOnClickListener(this)
        binding.btnDelete.setOnClickListener(this)
        binding.btnChat.setOnClickListener(this)
        binding.btnVoice.setOnClickListener(this)
        binding.btnVideo.setOnClickListener(this)
        binding.addFriendSendBtn.setOnClickListener(this)
        binding.friendRemarkLv.setOnClickListener(this)
        binding.friendGroupLv.setContent(getString(R.string.contact_my_friend))
        binding.friendTitlebar.setTitle(
            resources.getString(R.string.profile_detail),
            ITitleBarLayout.Position.MIDDLE
        )
        binding.friendTitlebar.rightGroup.visibility = View.GONE
        binding.friendTitlebar.setOnLeftClickListener { finish() }
        // mUserUrl is read at tap time, so an avatar replaced later by onDataSourceChanged is the
        // one opened.
        binding.friendIcon.setOnClickListener {
            PageJumpUtil.startActivity("/module_message/big_image", mutableMapOf("url" to mUserUrl))
        }
    }

    /**
     * A String is treated as an ID: an empty ContactItemBean and the ID go to the presenter, and
     * the profile arrives later. Any other listed type fills the views at once. Null or an
     * unlisted type leaves mId null.
     */
    private fun initData(data: Any?) {
        // Registered before the branch runs. The switch listeners read mId when toggled, not when
        // registered.
        initEvent()
        if (data is String) {
            mId = data
            val itemBean = ContactItemBean()
            presenter.getUsersInfo(mId, itemBean)
        } else if (data is ContactItemBean) {
            setViewContentFromItemBean(data)
        } else if (data is FriendApplicationBean) {
            setViewContentFromFriendApplicationBean(data)
        } else if (data is ContactGroupApplyInfo) {
            setViewContentFromContactGroupApplyInfo(data)
        } else if (data is GroupInfo) {
            setViewContentFromGroupInfo(data)
        }
        // Example: on the ID path mNickname is still "" and mId is "u1", so both the name and the
        // account lines show "u1" until onDataSourceChanged rewrites them.
        binding.friendNickName.text = if (TextUtils.isEmpty(mNickname)) mId else mNickname
        binding.friendAccount.text = mId
    }

    /**
     * Wires the pin, blacklist and friend-application buttons. They act on whatever mId holds at
     * the moment of the event.
     */
    private fun initEvent() {
        binding.chatToTop.setCheckListener { _, isChecked -> presenter.setConversationTop(mId, isChecked) }

        binding.blackList.setCheckListener { _, isChecked ->
            val userIdList: List<String> = ArrayList(listOf(*mId!!.split(",".toRegex()).toTypedArray()))
            if (isChecked) {
                presenter.addToBlackList(userIdList)
            } else {
                presenter.deleteFromBlackList(userIdList)
            }
        }
        // These two buttons are made visible only by setViewContentFromFriendApplicationBean,
        // which also stores the application they act on.
        binding.refuseFriendSendBtn.setOnClickListener { refuse() }
        binding.acceptFriendSendBtn.setOnClickListener { accept() }
    }

    /**
     * A group join request: the applicant becomes mId. The remark, info, blacklist and message
     * rows are hidden, and btnDelete and btnChat are relabelled refuse and accept.
     */
    private fun setViewContentFromContactGroupApplyInfo(data: ContactGroupApplyInfo) {
        mId = data.fromUser
        mNickname = data.fromUserNickName
        binding.remark.visibility = View.GONE

        binding.llPersonInfo.visibility = View.GONE
        binding.blackList.visibility = View.GONE
        binding.msgRevOpt.visibility = View.GONE

        binding.btnDelete.setText(R.string.refuse)
        binding.btnDelete.setOnClickListener { refuseJoinGroupApply(data) }

        binding.btnChat.setText(R.string.accept)
        binding.btnChat.setOnClickListener { acceptJoinGroupApply(data) }
    }

    /**
     * Group info sets isGroup to true, so a tap on the add button takes the join-group branch of
     * onClick. The remark and friend-group rows are hidden.
     */
    private fun setViewContentFromGroupInfo(data: GroupInfo) {
        binding.friendTitlebar.setTitle(
            resources.getString(R.string.add_group),
            ITitleBarLayout.Position.MIDDLE
        )
        isGroup = true
        mId = data.id
        mNickname = data.groupName

        val iconSize = resources.getDimensionPixelSize(R.dimen.contact_profile_face_radius)
        mUserUrl = data.faceUrl
        // Unlike the user paths, this load passes a default group icon as the placeholder.
        GlideEngine.loadUserIcon(binding.friendIcon, mUserUrl, R.drawable.core_default_group_icon_serious, iconSize)

        binding.addFriendSendBtn.visibility = View.VISIBLE
        binding.remarkAndGroupTip.visibility = View.GONE
        binding.friendRemarkLv.visibility = View.GONE
        binding.friendGroupLv.visibility = View.GONE
    }

    /**
     * A pending friend application: friend settings are hidden, and the verify area shows the
     * applicant's wording next to the accept and refuse buttons.
     */
    private fun setViewContentFromFriendApplicationBean(data: FriendApplicationBean) {
        friendApplicationBean = data
        mId = data.userId
        mNickname = friendApplicationBean!!.nickName

        binding.friendSignatureTag.visibility = View.GONE
        binding.friendSignature.visibility = View.GONE

        binding.remark.visibility = View.GONE
        binding.llPersonInfo.visibility = View.GONE
        binding.blackList.visibility = View.GONE
        binding.msgRevOpt.visibility = View.GONE

        binding.friendApplicationVerifyArea.visibility = View.VISIBLE
        binding.friendApplicationAddWording.text = friendApplicationBean!!.addWording

        binding.refuseFriendSendBtn.visibility = View.VISIBLE
        binding.acceptFriendSendBtn.visibility = View.VISIBLE

        val itemSize: Int = resources.getDimensionPixelSize(R.dimen.contact_profile_face_radius)
        mUserUrl = friendApplicationBean!!.faceUrl

        GlideEngine.loadUserIcon(binding.friendIcon, mUserUrl, itemSize)
    }

    /**
     * Builds the main profile layout from a contact item. Four cases are handled: the logged-in
     * user's own profile, a blacklisted user, a non-friend, and a friend.
     */
    private fun setViewContentFromItemBean(data: ContactItemBean) {
        mContactInfo = data
        isFriend = mContactInfo!!.isFriend
        mId = mContactInfo!!.id
        mNickname = mContactInfo!!.nickName

        binding.friendSignature.text = mContactInfo!!.signature

        val size = resources.getDimensionPixelSize(R.dimen.contact_profile_face_radius)
        mUserUrl = mContactInfo!!.avatarUrl
        GlideEngine.loadUserIcon(binding.friendIcon, mContactInfo!!.avatarUrl, size)

        // The pin state comes from the presenter's static lookup for mId. The blacklist switch and
        // remark come from the item itself.
        binding.chatToTop.isChecked = FriendProfilePresenter.isTopConversation(mId)
        binding.blackList.isChecked = mContactInfo!!.isBlackList
        binding.remark.content = mContactInfo!!.remark

        // The user's own profile shows the friend controls only when the item is marked as a
        // friend. Otherwise nothing is revealed.
        if (TextUtils.equals(mContactInfo!!.id, TUILogin.getLoginUser())) {
            if (isFriend) {
                binding.remark.visibility = View.VISIBLE
                binding.btnChat.visibility = View.VISIBLE
                binding.btnVoice.visibility = View.VISIBLE
                binding.btnVideo.visibility = View.VISIBLE
                binding.btnDelete.visibility = View.VISIBLE
                binding.blackList.visibility = View.VISIBLE
                binding.chatToTop.visibility = View.VISIBLE

                updateMessageOptionView()
            }
        } else {
            // A blacklisted user gets the full set of controls whatever the friendship flag says,
            // so the switch can be turned off again.
            if (mContactInfo!!.isBlackList) {
                binding.btnDelete.visibility = View.VISIBLE
                binding.btnChat.visibility = View.VISIBLE
                binding.btnVoice.visibility = View.VISIBLE
                binding.btnVideo.visibility = View.VISIBLE
                binding.remark.visibility = View.VISIBLE
                binding.blackList.visibility = View.VISIBLE
                binding.msgRevOpt.visibility = View.VISIBLE
                binding.chatToTop.visibility = View.VISIBLE
            } else if (!isFriend) {
                if (isGroup) {
                    binding.friendRemarkLv.visibility = View.GONE
                    binding.friendGroupLv.visibility = View.GONE
                }
                binding.friendTitlebar.setTitle(resources.getString(R.string.add_friend), ITitleBarLayout.Position.MIDDLE)
                binding.addFriendSendBtn.visibility = View.VISIBLE
            } else {
                binding.btnChat.visibility = View.VISIBLE

                if (!isGroup) {
                    binding.remark.visibility = View.VISIBLE
                    binding.btnVoice.visibility = View.VISIBLE
                    binding.btnVideo.visibility = View.VISIBLE
                    binding.btnDelete.visibility = View.VISIBLE
                    binding.blackList.visibility = View.VISIBLE
                    binding.chatToTop.visibility = View.VISIBLE

                    updateMessageOptionView()
                }
            }

            // For a group manager, the delete-group button is shown and routed to onClick. The
            // invitation record for the groupId extra and this user is requested, and its result
            // arrives through the liveData observed above.
            if (isGroup && isCanManagerGroup) {
                findViewById<View>(R.id.delete_group_btn).visibility = View.VISIBLE
                findViewById<View>(R.id.delete_group_btn).setOnClickListener(this)
                val groupId = intent.getStringExtra("groupId")
                viewModel.queryInvitationRecord(groupId!!, "1", mId!!)
            }
        }
    }

    /**
     * Shows the message-option switch and loads the current C2C receive option for mId into it. On
     * error the switch is left unchecked.
     */
    private fun updateMessageOptionView() {
        binding.msgRevOpt.visibility = View.VISIBLE
        val userIds: MutableList<String?> = ArrayList()
        userIds.add(mId)
        presenter.getC2CReceiveMessageOpt(userIds, object : IUIKitCallback<Boolean> {
            override fun onSuccess(data: Boolean?) {
                binding.msgRevOpt.isChecked = data!!
            }

            override fun onError(module: String, errCode: Int, errMsg: String) {
                binding.msgRevOpt.isChecked = false
            }
        })
        // The toggle listener sends the new state for the same one-element list.
        binding.msgRevOpt.setCheckListener { _, isChecked ->
            // 消息设置
            presenter.setC2CReceiveMessageOpt(userIds, isChecked)
        }
    }

    /**
     * The layout callback carrying a fetched profile. It reruns the contact-item layout, then
     * rewrites the header, because initData filled it before the data came back.
     */
    override fun onDataSourceChanged(bean: ContactItemBean) {
        setViewContentFromItemBean(bean)
        if (bean.isFriend && !isGroup) {
            updateMessageOptionView()
        }
        binding.friendNickName.text = if (TextUtils.isEmpty(mNickname)) mId else mNickname
        // The avatar is reloaded only for a non-empty URL, so an empty value keeps the image
        // already shown.
        if (!TextUtils.isEmpty(bean.avatarUrl)) {
            val itemSize = resources.getDimensionPixelSize(R.dimen.contact_profile_face_radius)
            mUserUrl = bean.avatarUrl
            GlideEngine.loadUserIcon(binding.friendIcon, mUserUrl, itemSize)
        }
        binding.friendAccount.text = mId
    }

    /**
     * Accepts the stored friend application, passing 1 as the presenter's second argument. On
     * success the button is relabelled and the screen closes; on error a toast shows the code and
     * description.
     */
    private fun accept() {
        // 同意好友申请
        presenter.acceptFriendApplication(friendApplicationBean, 1, object : IUIKitCallback<Void?> {
            override fun onSuccess(data: Void?) {
                binding.btnChat.text = getString(R.string.accepted)
                finish()
            }

            override fun onError(module: String, errCode: Int, errMsg: String) {
                ToastUtils.show("accept Error code = $errCode, desc = $errMsg")
            }
        })
    }

    /**
     * Refuses the stored friend application. On success the screen closes; on error the code and
     * description are shown.
     */
    private fun refuse() {
        // 拒绝好友申请
        presenter.refuseFriendApplication(friendApplicationBean, object : IUIKitCallback<Void?> {
            override fun onSuccess(data: Void?) {
                binding.btnDelete.text = getString(R.string.refused)
                finish()
            }

            override fun onError(module: String, errCode: Int, errMsg: String) {
                ToastUtils.show("refuse Error code = $errCode, desc = $errMsg")
            }
        })
    }

    /**
     * Accepts the group join request. On success the screen closes; on error the server message is
     * shown.
     */
    private fun acceptJoinGroupApply(item: ContactGroupApplyInfo) {
        presenter.acceptJoinGroupApply(item, object : IUIKitCallback<Void?> {
            override fun onSuccess(data: Void?) {
                finish()
            }

            override fun onError(module: String, errCode: Int, errMsg: String) {
                ToastUtils.show(errMsg)
            }
        })
    }

    private fun refuseJoinGroupApply(item: ContactGroupApplyInfo) {
        // The refusal is sent with an empty reason string.
        presenter.refuseJoinGroupApply(item, "", object : IUIKitCallback<Void?> {
            override fun onSuccess(data: Void?) {
                finish()
            }

            override fun onError(module: String, errCode: Int, errMsg: String) {
                ToastUtils.show(errMsg)
            }
        })
    }

    /**
     * Deletes the friend given as a one-element list holding mId. On success the screen closes.
     */
    private fun delete() {
        val ids = ArrayList<String?>()
        ids.add(mId)
        presenter.deleteFriend(ids, object : IUIKitCallback<Void?> {
            override fun onSuccess(data: Void?) {
                finish()
            }

            override fun onError(module: String, errCode: Int, errMsg: String) {
                ToastUtils.show("deleteFriend Error code = $errCode, desc = $errMsg")
            }
        })
    }

    /**
     * The chat title prefers the remark, then the nickname, then the ID. Example: remark "" and
     * nickname "Ann" give "Ann".
     */
    private fun chat() {
        if (mListener != null || mContactInfo != null) {
            var title = mContactInfo!!.id
            if (!TextUtils.isEmpty(mContactInfo!!.remark)) {
                title = mContactInfo!!.remark
            } else if (!TextUtils.isEmpty(mContactInfo!!.nickName)) {
                title = mContactInfo!!.nickName
            }
            ContactUtils.startChatActivity(
                mContactInfo!!.id,
                V2TIMConversation.V2TIM_C2C,
                title,
                ""
            )
        }
        // Reached in every case, so the profile closes even when no chat was started.
        finish()
    }

    /**
     * Binding views are matched by identity. The delete-group button is not bound here, so it is
     * matched by its resource ID in the else branch.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.btnChat -> chat()
            binding.btnDelete -> delete()
            binding.btnVideo -> {
                // The calling service receives the single target in userIDs and the call type as
                // "video" or "audio".
                val param = HashMap<String, Any?>()
                param["userIDs"] = arrayOf(mId)
                param["type"] = "video"
                TUICore.callService("TUICallingService", "call", param)
            }
            binding.btnVoice -> {
                val param = HashMap<String, Any?>()
                param["userIDs"] = arrayOf(mId)
                param["type"] = "audio"
                TUICore.callService("TUICallingService", "call", param)
            }
            binding.addFriendSendBtn -> {
                // The reason comes from the wording box and the remark from the remark row. Only
                // the friend request uses the remark.
                val reason = binding.addWordingEdit.text.toString()
                val remark = binding.friendRemarkLv.content
                if (isGroup) {
                    // 后台拉群
                    val invitationType = if (intent.getStringExtra("invitationType").isNullOrEmpty()) "1" else intent.getStringExtra("invitationType")
                    viewModel.addMember(mId!!, arrayListOf(V2TIMManager.getInstance().loginUser), invitationType ?: "1")
                    // 加群
                    presenter.joinGroup(mId, reason, object : IUIKitCallback<Void?> {
                        override fun onSuccess(data: Void?) {
                            ToastUtils.show(R.string.success)
                        }

                        override fun onError(module: String, errCode: Int, errMsg: String) {
                            ToastUtils.show(getString(R.string.contact_add_failed) + " " + errMsg)
                        }
                    })
                } else {
                    // The loading dialog is hidden in both callbacks. On success the toast shows
                    // the second value of the returned pair and the screen closes.
                    mLoadDialog.showDialog(this, false)
                    // 申请加好友
                    presenter.addFriend(mId, reason, "", remark, object : IUIKitCallback<Pair<Int?, String?>> {
                        override fun onSuccess(data: Pair<Int?, String?>) {
                            mLoadDialog.hide()
                            ToastUtils.show(data.second)
                            finish()
                        }

                        override fun onError(module: String, errCode: Int, errMsg: String) {
                            mLoadDialog.hide()
                            ToastUtils.show(R.string.contact_add_failed)
                        }
                    })
                }
            }
            binding.friendRemarkLv -> {
                val popupInputCard = PopupInputCard(this)
                popupInputCard.setContent(binding.friendRemarkLv.content)
                popupInputCard.setTitle(resources.getString(R.string.contact_friend_remark))
                // The new text is written to the row at once and then sent to the server. An empty
                // entry is sent as "".
                popupInputCard.setOnPositive { txt -> //设置备注
                    binding.friendRemarkLv.content = txt
                    modifyRemark(if (TextUtils.isEmpty(txt)) "" else txt)
                }
                popupInputCard.show(binding.friendRemarkLv, Gravity.BOTTOM)
            }
            binding.remark -> {
                val popupInputCard = PopupInputCard(this)
                popupInputCard.setContent(binding.remark.content)
                popupInputCard.setTitle(resources.getString(R.string.profile_remark_edit))
                // This second setContent replaces the one above, so the card opens with the
                // displayed name rather than the remark.
                popupInputCard.setContent(binding.friendNickName.text.toString())
                // Same save path as the friend remark row, but it updates the remark view.
                popupInputCard.setOnPositive { txt -> //设置备注
                    binding.remark.content = txt
                    modifyRemark(if (TextUtils.isEmpty(txt)) "" else txt)
                }
                popupInputCard.show(binding.remark, Gravity.BOTTOM)
            }
            binding.llPersonInfo -> {
                // The target is named by its class string, and it receives mId as chatId.
                val intent = Intent()
                intent.putExtra("chatId", mId)
                intent.component = ComponentName(this, "com.lorrevel.module_message.ui.activity.chat.ChatPersonInfoActivity")
                startActivity(intent)
            }
            binding.tvReport -> {
                val intent = Intent()
                intent.putExtra("chatId", mId)
                intent.component = ComponentName(this, "com.lorrevel.module_message.ui.activity.ReportActivity")
                startActivity(intent)
            }
            else -> if (v.id == R.id.delete_group_btn) {
                // Returns result code 3 to the caller, with a list holding only mId, and closes.
                val intent = Intent()
                val list = ArrayList<String?>()
                list.add(mId)
                intent.putStringArrayListExtra("list", list)
                setResult(3, intent)
                finish()
            }
        }
    }

    /**
     * On success, the new remark is stored on mContactInfo and an event carrying friendId and
     * friendRemark is broadcast so other views can update. onError does nothing.
     */
    private fun modifyRemark(txt: String) {
        presenter.modifyRemark(mId, txt, object : IUIKitCallback<String> {
            override fun onSuccess(data: String) {
                mContactInfo!!.remark = txt
                val param = HashMap<String, Any?>()
                param["friendId"] = mId
                param["friendRemark"] = txt
                TUICore.notifyEvent(
                    "eventFriendInfoChanged",
                    "eventFriendRemarkChanged", param
                )
            }

            override fun onError(module: String, errCode: Int, errMsg: String) {
            }
        })
    }
}
