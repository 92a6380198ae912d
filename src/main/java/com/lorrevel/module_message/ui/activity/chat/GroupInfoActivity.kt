/*
 * Shows one group's details and settings. It reads the group id from the launch extras and asks a
 * GroupInfoPresenter to load the group. A loaded GroupInfo arrives through onGroupInfoChanged, and
 * setGroupInfo renders it into the member grid and the setting rows. Taps on those rows go through
 * onClick, which opens editing, QR, search, management, report or selection screens, or confirm
 * dialogs for clearing history, dissolving or quitting. Picked images and member selections come
 * back in onActivityResult, and the view model's live data then either applies a new face URL or
 * reloads the group. mGroupInfo holds the last loaded group, and onClick ignores taps until one
 * exists.
 */
package com.lorrevel.module_message.ui.activity.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.lorrevel.common_base.ext.observe
import com.lorrevel.common_base.pickers.util.LogUtils
import com.lorrevel.common_base.util.ImageLoader
import com.lorrevel.module_message.R
import com.lorrevel.module_message.databinding.ActivityGroupInfoBinding
import com.lorrevel.module_message.viewmodel.GroupOptionViewModel
import com.hjq.toast.ToastUtils
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUIThemeManager
import com.tencent.qcloud.tuicore.component.LineControllerView
import com.tencent.qcloud.tuicore.component.TitleBarLayout
import com.tencent.qcloud.tuicore.component.activities.SelectionActivity
import com.tencent.qcloud.tuicore.component.dialog.TUIKitDialog
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuicore.component.popupcard.PopupChangePicCard
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuigroup.presenter.GroupInfoPresenter
import com.tencent.qcloud.tuikit.tuigroup.ui.interfaces.IGroupMemberLayout
import com.tencent.qcloud.tuikit.tuigroup.ui.interfaces.IGroupMemberListener
import com.tencent.qcloud.tuikit.tuigroup.ui.view.GroupInfoAdapter
import com.tencent.qcloud.tuikit.tuigroup.util.TUIGroupLog
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean
import com.tencent.qcloud.tuikit.tuisearch.ui.page.SearchMoreMsgListActivity
import com.lorrevel.common_base.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * 群详情界面
 */
@AndroidEntryPoint(BaseActivity::class)
class GroupInfoActivity : Hilt_GroupInfoActivity<ActivityGroupInfoBinding, GroupOptionViewModel>() ,IGroupMemberLayout,
    View.OnClickListener{
    /**
     * Log tag, used when a tap arrives before any group has loaded.
     */
    private val tag = GroupInfoActivity::class.java.simpleName
    /**
     * Created on first use in init; initView gives it the presenter, setRouter gives it the member
     * listener, and each loaded GroupInfo becomes its data source.
     */
    private val mMemberAdapter: GroupInfoAdapter by lazy {
        GroupInfoAdapter()
    }

    /**
     * Join-type labels, filled in init from the group_join_type string array. Both
     * GroupInfo.joinType and the index picked in the selection list are used directly as positions
     * in this list.
     */
    private val mJoinTypes = ArrayList<String>()

    /**
     * Read from the "group_id" extra and null if it is missing. Loads, member changes and owner
     * transfer use this value, not mGroupInfo.id.
     */
    private var groupId: String? = null
    /**
     * Built only when the launch intent has extras. onResume checks isInitialized; every other use
     * assumes initView got past the extras check.
     */
    private lateinit var groupInfoPresenter: GroupInfoPresenter
    /**
     * Last group passed to setGroupInfo; null until the first load delivers one.
     */
    internal var mGroupInfo: GroupInfo? = null
    /**
     * Set once by setRouter; handles the member-bar tap and the grid's add and delete actions.
     */
    private var mMemberPreviewListener: IGroupMemberListener? = null

    /**
     * Injected view model that uploads picked images and adds or invites members; it reports back
     * through liveData, which observeViewModel watches.
     */
    @Inject
    override lateinit var viewModel: GroupOptionViewModel


    override fun getViewBinding(): ActivityGroupInfoBinding =ActivityGroupInfoBinding.inflate(layoutInflater)

    /**
     * Required by IGroupMemberLayout; the body is empty here.
     */
    override fun setParentLayout(parent: Any?) {

    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each emission is a string map. When "option" is "1", "iconUrl" carries the uploaded
        // image's URL and it is applied as the group face. Any other map, whatever its keys,
        // starts a new load of the group.
        observe(this, viewModel.liveData) {
            if (it["option"] == "1") {
                // Assumes a group has loaded. The upload only starts from an image picked through
                // the avatar row, and that row needs a loaded group.
                groupInfoPresenter.modifyGroupFaceUrl(mGroupInfo!!.id, it["iconUrl"], object :
                    IUIKitCallback<Void?> {
                    override fun onSuccess(data: Void?) {
                        // Patches the local copy instead of reloading, so the header shows the new
                        // URL at once.
                        mGroupInfo!!.faceUrl = it["iconUrl"]
                        setGroupInfo(mGroupInfo)
                        ToastUtils.show(R.string.modify_icon_suc)
                    }

                    override fun onError(module: String, errCode: Int, errMsg: String) {
                        ToastUtils.show(
                            getString(R.string.modify_icon_fail) + ", code = " + errCode + ", info = " + errMsg)
                    }
                })
            } else {
                loadGroupInfo(groupId)
            }
        }
    }

    /**
     * Order matters: the presenter must exist before the adapter receives it and before the first
     * load. init only attaches listeners, and those reach the presenter only when they fire.
     */
    override fun initView() {
        val bundle = intent.extras
        // With no extras the screen stays open with empty rows and no presenter; taps then do
        // nothing because mGroupInfo never gets set.
        if (bundle == null) {
            ToastUtil.toastShortMessage("groupId is empty. bundle is null")
            return
        }
        // A missing key leaves groupId null, and the later loads pass that null on to the
        // presenter.
        groupId = bundle.getString("group_id")
        init()
        groupInfoPresenter = GroupInfoPresenter(this)
        mMemberAdapter.setPresenter(groupInfoPresenter)
        loadGroupInfo(groupId)
        setRouter(object : IGroupMemberListener {
            override fun forwardListMember(info: GroupInfo) { //查看群成员列表
                val intent = Intent(this@GroupInfoActivity, GroupMemberActivity::class.java)
                intent.putExtra("group_id", info.id)
                startActivity(intent)
            }

            override fun forwardAddMember(info: GroupInfo) {
                val param = Bundle()
                param.putString("group_id", info.id)
                param.putBoolean("select_friends", true)
                // Request code 1; a selection returned with result code 3 and a "list" extra goes
                // to inviteGroupMembers.
                TUICore.startActivity(this@GroupInfoActivity, "StartGroupMemberSelectActivity", param, 1)
            }

            override fun forwardDeleteMember(info: GroupInfo) {
                val param = Bundle()
                param.putString("group_id", info.id)
                param.putBoolean("isSelectForCall", true)
                // Request code 2; the same kind of result goes to deleteGroupMembers.
                TUICore.startActivity(this@GroupInfoActivity, "StartGroupMemberSelectActivity", param, 2)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs after initView on first open too, so the info is requested twice then; later
        // resumes pick up edits made in the change and manage screens. Without extras there is
        // no presenter and nothing to load.
        if (::groupInfoPresenter.isInitialized) loadGroupInfo(groupId)
    }

    /**
     * Runs once per initView to set up the title bar, grid and row listeners. Most rows share
     * onClick as their listener.
     */
    private fun init() {
        binding.groupInfoTitleBar.rightGroup.visibility = View.GONE
        binding.groupInfoTitleBar.setBackgroundColor(Color.WHITE)
        binding.groupInfoTitleBar.setTitle(resources.getString(R.string.group_detail), ITitleBarLayout.Position.MIDDLE)
        binding.groupInfoTitleBar.setOnLeftClickListener { finish() }

        binding.groupMembers.adapter = mMemberAdapter
        binding.groupMemberBar.setNavVisible(View.VISIBLE)

        binding.groupMemberBar.setOnClickListener(this)
        binding.llAvatar.setOnClickListener(this)
        binding.groupNameBar.setOnClickListener(this)
        binding.llGroupQr.setOnClickListener(this)
        binding.groupNoticeBar.setOnClickListener(this)
        binding.selfNicknameBar.setOnClickListener(this)
        // These rows are looked up by id instead of through the binding.
        findViewById<View>(R.id.search_history_bar).setOnClickListener(this)
        binding.groupManage.setOnClickListener(this)
        // Pinning is sent to the presenter as soon as the switch changes. On error the switch is
        // set to unchecked; on success it keeps the new state.
        binding.chatToTopSwitch.setCheckListener { buttonView, isChecked ->
            groupInfoPresenter.setTopConversation(mGroupInfo!!.id,
                isChecked,
                object : IUIKitCallback<Void?> {
                    override fun onError(module: String, errCode: Int, errMsg: String) {
                        ToastUtil.toastShortMessage("$module, Error code = $errCode, desc = $errMsg")
                        buttonView.isChecked = false
                    }
                    override fun onSuccess(data: Void?) {}
                })
        }
        findViewById<View>(R.id.save_contacts_switch).visibility = View.GONE

        // Starts out tappable; setGroupInfo takes that away from non-owners.
        binding.joinTypeBar.setOnClickListener(this@GroupInfoActivity)
        binding.joinTypeBar.setCanNav(true)
        val joinTypes = resources.getStringArray(R.array.group_join_type)
        // Appended once because init runs once; a second call would duplicate the labels and shift
        // nothing but the list length.
        mJoinTypes.addAll(joinTypes.toList())

        findViewById<View>(R.id.clear_history_bar).setOnClickListener(this@GroupInfoActivity)
        val reportGroupBar: LineControllerView = findViewById(R.id.report_group_bar)
        // The report row's name is drawn in a fixed red.
        reportGroupBar.setNameColor(Color.parseColor("#C51712"))
        reportGroupBar.setOnClickListener(this@GroupInfoActivity)

        binding.groupDissolveButton.setOnClickListener(this@GroupInfoActivity)
    }

    /**
     * Handles every row registered in init and tells them apart by view id.
     */
    override fun onClick(view: View) {
        if (mGroupInfo == null) {
            TUIGroupLog.e(tag, "mGroupInfo is NULL")
            return
        }
        val id = view.id
        if (id == R.id.group_member_bar) { //群成员
            mMemberPreviewListener?.forwardListMember(mGroupInfo)
        } else if (id == R.id.ll_avatar) { //群头像
            // Only users who can manage the group may change its avatar. In the popup, choice 1
            // starts ImageLoader.toCamera and choice 2 starts toPictureList; the picked image
            // returns through onActivityResult.
            if (!mGroupInfo!!.isCanManagerGroup) {
                return
            }
            val changePicCard = PopupChangePicCard(this)
            changePicCard.setOnPositive { type ->
                when (type) {
                    1 -> {
                        ImageLoader.toCamera(this)
                    }

                    2 -> {
                        ImageLoader.toPictureList(this)
                    }
                }
            }
            changePicCard.show(binding.ciAvatar, Gravity.BOTTOM)
        } else if (id == R.id.group_name_bar) { //修改群聊名称
            // Name and notice edits check the manage right (isCheckOwner true); the nickname edit
            // at the self_nickname_bar branch does not.
            goToChangeGroupInfo(true, GroupInfoChangeActivity.TYPE_GROUP_CHANGE_NAME, mGroupInfo!!.groupName)
        } else if (id == R.id.ll_group_qr) { //群二维码
            val intent = Intent()
            intent.putExtra("isgroup", true)
            intent.putExtra("userid", mGroupInfo!!.id)
            intent.putExtra("userAvatar", mGroupInfo!!.faceUrl)
            intent.putExtra("nickName", mGroupInfo!!.groupName)
            intent.putExtra("member_count", mGroupInfo!!.memberCount)
            intent.putExtra("isOpenGroupProtect", mGroupInfo!!.isOpenGroupProtect)
            // The target screen is named by class string instead of a class reference.
            intent.setClassName(this, "com.lorrevel.module_message.ui.activity.QRcodeActivity")
            startActivity(intent)
        } else if (id == R.id.group_notice_bar) { //修改群公告
            goToChangeGroupInfo(true, GroupInfoChangeActivity.TYPE_GROUP_CHANGE_NOTICE, mGroupInfo!!.notice)
        } else if (id == R.id.self_nickname_bar) { //修改我在本群的昵称
            // The current nickname is taken from the row's hint, which setGroupInfo fills from
            // presenter.nickName and onGroupInfoModified key 17 updates.
            goToChangeGroupInfo(false, GroupInfoChangeActivity.TYPE_GROUP_CHANGE_MY_NAME, binding.selfNicknameBar.hint)
        } else if (id == R.id.search_history_bar) { //查找聊天记录
            val searchDataBean = SearchDataBean()
            searchDataBean.groupID = mGroupInfo!!.id
            searchDataBean.title = mGroupInfo!!.groupName
            searchDataBean.iconPath = mGroupInfo!!.faceUrl
            searchDataBean.isGroup = true
            val intent = Intent(this, SearchMoreMsgListActivity::class.java)
            intent.putExtra("search_data_bean", searchDataBean)
            startActivity(intent)
        } else if (id == R.id.group_manage) {
            val intent = Intent()
            intent.putExtra("groupInfo", mGroupInfo)
            intent.setClassName(this, "com.lorrevel.module_message.ui.activity.chat.GroupManagerActivity")
            // If that screen returns RESULT_OK, onActivityResult reloads the group.
            startActivityForResult(intent, REQUEST_FOR_CHANGE_OWNER)
        } else if (id == R.id.join_type_bar) { //群聊验证
            val groupType = mGroupInfo!!.groupType
            // "ChatRoom" and "Meeting" both map to the chat_room label, so both are refused here;
            // empty or unknown types map to "" and go ahead.
            if (convertGroupText(groupType) == getString(R.string.chat_room)) {
                ToastUtils.show(R.string.chat_room_tip)
                return
            }
            val param = Bundle()
            param.putString("title", resources.getString(R.string.group_join_type))
            param.putStringArrayList("list", mJoinTypes)
            // Preselects the current join type by its index.
            param.putInt("default_select_item_index", mGroupInfo!!.joinType)
            SelectionActivity.startListSelection(this, param) {
                // The selected index is sent as the new join type under key 3. The row shows the
                // choice right away, and onGroupInfoModified handles key 3 by setting the row's
                // hint from the same list.
                groupInfoPresenter.modifyGroupInfo(it as Int, 3)
                binding.joinTypeBar.setContent(mJoinTypes[it])
            }
        } else if (id == R.id.clear_history_bar) { //清空聊天记录
            TUIKitDialog(this)
                .builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle(getString(R.string.clear_group_msg_tip))
                .setDialogWidth(0.75f)
                .setPositiveButton(getString(R.string.sure)) {
                    val param = HashMap<String, Any>()
                    param["groupId"] = mGroupInfo!!.id
                    // Clearing is broadcast as a TUICore event carrying only the group id; this
                    // screen does not wait for any outcome.
                    TUICore.notifyEvent("eventGroup", "eventSubKeyGroupClearMessage", param)
                }
                .setNegativeButton(getString(R.string.cancel)) {}
                .show()
        } else if (id == R.id.report_group_bar) { //投诉
            val intent = Intent()
            intent.putExtra("groupInfo", mGroupInfo)
            intent.setClassName(this, "com.lorrevel.module_message.ui.activity.ReportActivity")
            startActivity(intent)
        } else if (id == R.id.group_dissolve_button) { //解散群聊/退出群聊
            //群主且非工作群/私有群则解散群聊，否则为退出群聊
            var isDissolve = false
            // Only owners of groups that are neither "Work" nor "Private" dissolve. For example,
            // the owner of a "Public" group dissolves, the owner of a "Work" group quits, and any
            // member who is not the owner quits. setGroupInfo applies the same test to the button
            // label.
            if (mGroupInfo!!.isOwner) {
                if (mGroupInfo!!.groupType != "Work") {
                    if (mGroupInfo!!.groupType != "Private") {
                        isDissolve = true
                    }
                }
            }
            TUIKitDialog(this)
                .builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle(if (isDissolve) getString(R.string.dismiss_group_tip) else getString(R.string.quit_group_tip))
                .setDialogWidth(0.75f)
                .setPositiveButton(getString(R.string.sure)) {
                    // Either operation closes the screen on success, which goes through finish and
                    // its result code; on error the message is shown and the screen stays open.
                    val callback: IUIKitCallback<Void?> = object : IUIKitCallback<Void?> {
                        override fun onSuccess(data: Void?) {
                            finish()
                        }

                        override fun onError(module: String, errCode: Int, errMsg: String) {
                            ToastUtil.toastLongMessage(errMsg)
                        }
                    }
                    if (isDissolve) {
                        groupInfoPresenter.deleteGroup(callback)
                    } else {
                        groupInfoPresenter.quitGroup(callback)
                    }
                }
                .setNegativeButton(getString(R.string.cancel)) {}
                .show()
        }
    }

    /**
     * With isCheckOwner true, users who cannot manage the group are turned away silently. No
     * result is requested from the change screen.
     */
    private fun goToChangeGroupInfo(isCheckOwner: Boolean, type: Int, info: String?) {
        if (isCheckOwner) {
            if (!mGroupInfo!!.isCanManagerGroup) {
                return
            }
        }
        val intent = Intent()
        intent.putExtra("group_id", mGroupInfo!!.id)
        intent.putExtra("type", type)
        intent.putExtra("info", info)
        intent.setClassName(this, "com.lorrevel.module_message.ui.activity.chat.GroupInfoChangeActivity")
        startActivity(intent)
    }

    /**
     * Delegates to the presenter. In this class a group is rendered only by setGroupInfo, which is
     * reached from onGroupInfoChanged and after an icon change.
     */
    fun loadGroupInfo(groupId: String?) {
        groupInfoPresenter.loadGroupInfo(groupId)
    }

    /**
     * A null group is ignored, so the rows keep whatever they showed before.
     */
    internal fun setGroupInfo(groupInfo: GroupInfo?) {
        if (groupInfo == null) {
            return
        }
        mGroupInfo = groupInfo
        if (TextUtils.isEmpty(groupInfo.notice)) {
            binding.groupNoticeBar.setHint(resources.getString(R.string.group_notice_empty_tip))
        } else {
            binding.groupNoticeBar.hint = groupInfo.notice
        }
        mMemberAdapter.dataSource = groupInfo

        // The grid gets a fixed height of whole rows. For example, 9 adapter items in 5 columns
        // gives ceil(1.8) = 2 rows, so the height is 2 × dip2px(88).
        val count = Math.ceil((mMemberAdapter.count * 1.0f / binding.groupMembers.numColumns).toDouble())
        val rowHeight = ScreenUtil.dip2px(88f)
        val layoutParams = binding.groupMembers.layoutParams
        val totalHeight = rowHeight * count
        layoutParams.height = totalHeight.toInt()
        binding.groupMembers.layoutParams = layoutParams
        // The member row's name is built from a hard-coded Chinese label plus the count.
        binding.groupMemberBar.name = "所有群成员(" + groupInfo.memberCount + ")"
        binding.groupMemberBar.hint = groupInfo.memberCount.toString() + "人"
        binding.groupIdBar.hint = groupInfo.id
        binding.groupNameBar.hint = groupInfo.groupName
        // joinType is used directly as an index into mJoinTypes.
        binding.joinTypeBar.hint = mJoinTypes[groupInfo.joinType]
        binding.selfNicknameBar.hint = groupInfoPresenter.nickName
        binding.chatToTopSwitch.setChecked(mGroupInfo!!.isTopChat)
        //会议群没有消息免打扰属性
        if ("Meeting" == groupInfo.groupType) {
            binding.msgRevOption.visibility = View.GONE
        } else {
            binding.msgRevOption.setChecked(mGroupInfo!!.messageReceiveOption)
            // The receive-option listener is replaced on every load, and the checked state is set
            // before the new listener is attached.
            binding.msgRevOption
                .setCheckListener { buttonView, isChecked ->
                    groupInfoPresenter.setGroupReceiveMessageOpt(mGroupInfo, isChecked)
                }
        }
        // Defaults to dissolve. Owners of "Work" or "Private" groups and all non-owners get the
        // exit label instead, which matches the isDissolve test in onClick.
        binding.groupDissolveButton.setText(R.string.dissolve)
        if (mGroupInfo!!.isOwner) {
            //工作群与私有群不能解散只能退出
            if (mGroupInfo!!.groupType != "Work") {
                if (mGroupInfo!!.groupType == "Private") {
                    binding.groupDissolveButton.setText(R.string.exit_group)
                }
            } else {
                binding.groupDissolveButton.setText(R.string.exit_group)
            }
        } else {
            // Turns off the join-type row for non-owners. Only init turns it back on, so a later
            // load in the same screen leaves it off.
            binding.joinTypeBar.setCanNav(false)
            binding.joinTypeBar.setOnClickListener(null)
            binding.groupDissolveButton.setText(R.string.exit_group)
        }
        // Also hides the avatar arrow for users who cannot manage the group; initGroupView then
        // sets the manage button's final visibility.
        if (mGroupInfo!!.isCanManagerGroup){
            binding.groupManage.visibility=View.VISIBLE
        }else{
            findViewById<View>(R.id.tv_avatar_arrow).visibility=View.INVISIBLE
        }
        initGroupView()
    }

    /**
     * Loads the avatar through GlideEngine with 5 dp corners, falling back to the theme's default
     * group icon. It also hides the edit arrows on the name and notice rows for users who cannot
     * manage the group.
     */
    private fun initGroupView() {
        val roundCorner = ScreenUtil.dip2px(5f)
        val bitmapId = TUIThemeManager.getAttrResId(this, R.attr.core_default_group_icon)
        GlideEngine.loadUserIcon(binding.ciAvatar, mGroupInfo!!.faceUrl, bitmapId, roundCorner)
        if (!mGroupInfo!!.isCanManagerGroup) {
            binding.groupNameBar.setNavVisible(View.INVISIBLE)
            binding.groupNoticeBar.setNavVisible(View.INVISIBLE)
        }
        // This call decides the manage button's visibility and overrides what setGroupInfo set
        // just before.
        binding.groupManage.setVisibility(if (mGroupInfo!!.isCanManagerGroup) View.VISIBLE else View.GONE)
    }

    /**
     * Maps server group types to display labels, used only to detect chat rooms. Empty or
     * unrecognised types give "".
     */
    private fun convertGroupText(groupType: String): String {
        var groupTypeText = ""
        if (TextUtils.isEmpty(groupType)) {
            return groupTypeText
        }
        when (groupType) {
            "Private", "Work" ->
                groupTypeText = this.getString(R.string.private_group)

            "Public" -> groupTypeText = this.getString(R.string.public_group)
            "ChatRoom", "Meeting" ->
                groupTypeText = this.getString(R.string.chat_room)

            "Community" -> groupTypeText = this.getString(R.string.community_group)
        }
        return groupTypeText
    }

    /**
     * Each key updates one row: 1 sets the name, 2 sets the notice (empty shows the placeholder),
     * 17 sets my nickname, and 3 sets the join type. Key 3 is the one this screen sends from the
     * selection list; other keys are ignored.
     */
    override fun onGroupInfoModified(value: Any, groupInfoKey: Int) {
        when (groupInfoKey) {
            1 -> {
                ToastUtil.toastLongMessage(resources.getString(R.string.modify_group_name_success))
                binding.groupNameBar.hint = value.toString()
            }
            2 -> {
                if (TextUtils.isEmpty(value.toString())) {
                    binding.groupNoticeBar.setHint(resources.getString(R.string.group_notice_empty_tip))
                } else {
                    binding.groupNoticeBar.hint = value.toString()
                }
                ToastUtil.toastLongMessage(resources.getString(R.string.modify_group_notice_success))
            }
            17 -> {
                ToastUtil.toastLongMessage(resources.getString(R.string.modify_nickname_success))
                binding.selfNicknameBar.hint = value.toString()
            }
            3 ->
                binding.joinTypeBar.hint = mJoinTypes[value as Int]
        }
    }

    /**
     * The same listener serves the member bar in onClick and the grid's add and delete cells.
     */
    private fun setRouter(listener: IGroupMemberListener) {
        mMemberPreviewListener = listener
        mMemberAdapter.setManagerCallBack(listener)
    }

    /**
     * Renders a group the presenter delivers; a null group is dropped inside setGroupInfo.
     */
    override fun onGroupInfoChanged(dataSource: GroupInfo?) {
        setGroupInfo(dataSource)
    }

    override fun getTitleBar(): TitleBarLayout {
        return binding.groupInfoTitleBar
    }

    /**
     * Handles two kinds of result. RESULT_OK carries owner-change or image results; result code 3
     * carries member selections.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_FOR_CHANGE_OWNER -> {
                    loadGroupInfo(groupId)
                }
                17 ->{
                    var draftAvatar: String? = null
                    if (data != null) {
                        // A single image path arrives in "result". It is shown locally first, then
                        // uploaded, and the upload's "1" emission applies it as the group face.
                        draftAvatar = data.getStringExtra("result")!!
                        ImageLoader.load(this, draftAvatar, binding.ciAvatar)
                        LogUtils.debug("图片路径====》$draftAvatar")
                    }
                    draftAvatar?.let {
                        viewModel.uploadFile(it) }
                }
                34 ->{
                    // A list of paths arrives; only the first is shown and uploaded.
                    val draftAvatar = if(data!= null) data.getStringArrayListExtra("result")!!
                    else null
                    draftAvatar?.let { ImageLoader.load(this,it[0],binding.ciAvatar) }
                    draftAvatar?.get(0)?.let { viewModel.uploadFile(it) }
                }
            }
        } else if (resultCode == 3) {
            // Requires data with a "list" extra. Request code 1 invites and 2 removes.
            // REQUEST_FOR_CHANGE_OWNER is also 1, but it is handled only under RESULT_OK.
            val selectList = data!!.getSerializableExtra("list") as List<String>
            when (requestCode) {
                1 -> {
                    inviteGroupMembers(selectList)
                }
                2 -> {
                    deleteGroupMembers(selectList)
                }
            }
        }
    }

    /**
     * A null or empty selection does nothing. On success the group is reloaded through the
     * presenter so the grid drops the removed members.
     */
    private fun deleteGroupMembers(friends: List<String>?) {
        if (friends == null || friends.isEmpty()) {
            return
        }
        groupInfoPresenter.deleteGroupMembers(groupId, friends, object : IUIKitCallback<List<String>?> {
            override fun onSuccess(data: List<String>?) {
                groupInfoPresenter.loadGroupInfo(groupId)
            }

            override fun onError(module: String, errCode: Int, errMsg: String) {
                ToastUtil.toastShortMessage("$module, Error code = $errCode, desc = $errMsg")
            }
        })
    }

    /**
     * Does nothing for an empty selection or before a group has loaded. Protected groups send an
     * invitation notice; others add members directly. Anything the view model then posts with an
     * option other than "1" reloads the group.
     */
    private fun inviteGroupMembers(friends: List<String>?) {
        if (friends == null || friends.isEmpty()) {
            return
        }
        if (mGroupInfo != null) {
            if (mGroupInfo!!.isOpenGroupProtect) {
                viewModel.invitationNotice(groupId!!, friends)
            } else {
                viewModel.addMember(groupId!!, friends)
            }
        }
    }

    /**
     * Transfers ownership through the presenter and reloads the group on success; onError has an
     * empty body.
     */
    private fun changeGroupOwner(newOwnerId: String) {
        groupInfoPresenter.transferGroupOwner(groupId, newOwnerId, object : IUIKitCallback<Void?> {
            override fun onSuccess(data: Void?) {
                loadGroupInfo(groupId)
            }

            override fun onError(module: String, errCode: Int, errMsg: String) {}
        })
    }

    /**
     * Every exit, including the title-bar back button and a successful quit or dissolve, reports
     * result code 1001 to the caller.
     */
    override fun finish() {
        setResult(1001)
        super.finish()
    }


    companion object {
        /**
         * Request code for the group management screen; it shares the value 1 with the add-member
         * selection.
         */
        const val REQUEST_FOR_CHANGE_OWNER = 1 //请求更换群主
    }
}
