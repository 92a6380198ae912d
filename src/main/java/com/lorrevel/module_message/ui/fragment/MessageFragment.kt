/*
 * Shows the message screen with two tabs, one for one-to-one conversations and one for group
 * conversations. Each tab is a child TUIConversationFragment, and both share one MessagePresenter.
 * initView gives the presenter a routing IConversationListAdapter. Full list updates are split by
 * ConversationInfo.isGroup into both tabs, item events go to the tab that matches the
 * conversation, and position-based calls go to whichever tab the static
 * MessagePresenter.sCurrentIndex names. Tab clicks swap which child is visible and rewrite that
 * index, so the two must stay in step. The toolbar's add button opens a popup menu and dims the
 * window, and onResume asks the view model to fill the notice banner.
 */
package com.lorrevel.module_message.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.base.BaseFragment
import com.lorrevel.common_base.dialog.AccountCancellationDialog
import com.lorrevel.common_base.ext.observe
import com.lorrevel.common_base.util.AppUtil
import com.lorrevel.common_base.util.PageJumpUtil
import com.lorrevel.module_message.R
import com.lorrevel.module_message.databinding.FragmentMessageBinding
import com.lorrevel.module_message.utils.DemoLog
import com.lorrevel.module_message.utils.TUIUtils
import com.lorrevel.module_message.viewmodel.MessageViewModel
import com.lorrevel.module_message.widget.MessagePopupWindow
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.tuichat.bean.MessageProperties
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.presenter.MessagePresenter
import com.tencent.qcloud.tuikit.tuiconversation.ui.interfaces.IConversationListAdapter
import com.tencent.qcloud.tuikit.tuiconversation.ui.page.TUIConversationFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class MessageFragment : Hilt_MessageFragment<MessageViewModel>(), View.OnClickListener {

    /**
     * Set in onCreateView; every other method assumes it is already inflated.
     */
    private lateinit var binding: FragmentMessageBinding
    /**
     * Created in initView and shared by both child fragments; it is null until then, which is why
     * it is called with safe calls.
     */
    private var presenter: MessagePresenter? = null
    /**
     * Replaced by a new popup on every add-button tap; the item callback dismisses whichever
     * instance this field holds at that moment.
     */
    private var messagePopupWindow: MessagePopupWindow? = null

    @Inject
    override lateinit var viewModel: MessageViewModel
    /**
     * Follows the selected tab: it is set 200 ms after initView and again on each tab click.
     */
    private var currentAdapter: IConversationListAdapter? = null
    private lateinit var c2cFragment: TUIConversationFragment
    private lateinit var groupFragment: TUIConversationFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the notice banner is refreshed each time the page comes back;
        // the view model receives the views directly.
        viewModel.msgHomePage(binding.llNotice, binding.tvNotice)
    }

    /**
     * Clears the lists of both tabs. Both fragments are lateinit, so calling this before initView
     * throws UninitializedPropertyAccessException.
     */
    fun deleteAllChat() {
        c2cFragment.deleteAllChat()
        groupFragment.deleteAllChat()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The observer body is empty, so liveData emissions change nothing here.
        observe(viewModel.liveData) {

        }
        // A TextView must be selected before a marquee ellipsize will scroll.
        binding.tvNotice.isSelected = true
    }

    override fun initView() {
        setToolbar(binding.toolbar, binding.tvTitle, getString(R.string.message))

        // These styles are set on the object returned by MessageProperties.getInstance(), not on
        // this fragment's views, and they are written again on each initView.
        MessageProperties.getInstance().apply {
            setAvatarRadius(AppUtil.dp2px(100f))
            nameFontColor = Color.parseColor("#A0A0A0")
            nameFontSize = 11
            leftNameVisibility = View.VISIBLE
            chatContextFontSize = 16
            leftChatContentFontColor = Color.parseColor("#161616")
            rightChatContentFontColor = Color.WHITE
        }

        binding.apply {
            ivRight.setImageResource(R.drawable.icon_add_b)
            ivRight.setOnClickListener(this@MessageFragment)
            tvC2c.setOnClickListener(this@MessageFragment)
            tvGroup.setOnClickListener(this@MessageFragment)
            tvC2c.isSelected = true
            // sCurrentIndex is static, so it is reset here to 0 to match the preselected
            // one-to-one tab, whatever value an earlier instance left behind.
            MessagePresenter.sCurrentIndex = 0
            llSearch.setOnClickListener(this@MessageFragment)
            llNotice.setOnClickListener(this@MessageFragment)
        }

        presenter = MessagePresenter()
        c2cFragment = TUIConversationFragment(presenter, 1)
        groupFragment = TUIConversationFragment(presenter, 2)
        // The one-to-one tab starts visible, matching tvC2c.isSelected above and the index value 0
        // that getCurrentAdapter() maps to it. replace drops the children a recreated fragment
        // restores, which have no presenter.
        childFragmentManager.beginTransaction()
            .replace(R.id.fl, groupFragment, "1")
            .add(R.id.fl, c2cFragment, "0").hide(groupFragment).show(c2cFragment).commit()

        // Runs 200 ms later; until then currentAdapter stays null.
        binding.ivRight.postDelayed({
            currentAdapter = c2cFragment.adapter
        }, 200)


        presenter?.setAdapter(object : IConversationListAdapter {
            // Position-based calls go only to the visible tab, because positions index the list of
            // one tab, not the combined list.
            override fun getItem(position: Int): ConversationInfo {
                return getCurrentAdapter().getItem(position)
            }

            override fun onLoadingStateChanged(isLoading: Boolean) {
                getCurrentAdapter().onLoadingStateChanged(isLoading)
            }

            // Rebuilds both tabs from the full list. For example, three conversations with one
            // group give c2cFragment two items and groupFragment one. A null list sends empty
            // lists to both tabs, which clears them.
            override fun onDataSourceChanged(conversationInfoList: List<ConversationInfo>?) {
                val c2cList = ArrayList<ConversationInfo>()
                val groupList = ArrayList<ConversationInfo>()
                conversationInfoList?.let {
                    DemoLog.d("消息数据=====", "${it.size}=====")
                    it.forEach {
                        if (it.isGroup) {
                            groupList.add(it)
                        } else {
                            c2cList.add(it)
                        }
                    }
                }

                c2cFragment.setData(c2cList)
                groupFragment.setData(groupList)
            }

            override fun onViewNeedRefresh() {
                getCurrentAdapter().onViewNeedRefresh()
            }

            // Item events pick the tab by isGroup rather than by which tab is visible, so a hidden
            // tab still receives its updates.
            override fun onItemRemoved(conversation: ConversationInfo) {
                if (conversation.isGroup)groupFragment.adapter.onItemRemoved(conversation)
                else c2cFragment.adapter.onItemRemoved(conversation)
            }

            override fun onItemInserted(conversation: ConversationInfo) {
                if (conversation.isGroup)groupFragment.adapter.onItemInserted(conversation)
                else c2cFragment.adapter.onItemInserted(conversation)
            }

            override fun onItemChanged(conversation: ConversationInfo) {
                if (conversation.isGroup)groupFragment.adapter.onItemChanged(conversation)
                else c2cFragment.adapter.onItemChanged(conversation)
            }

            override fun onItemRangeChanged(startPosition: Int, itemCount: Int) {
                getCurrentAdapter().onItemRangeChanged(startPosition, itemCount)
            }
        })
        // Called after setAdapter, so the routing adapter is in place before the presenter starts
        // listening.
        presenter?.setConversationListener()
    }


    fun getCurrentAdapter(): IConversationListAdapter {
        // Reads the static MessagePresenter.sCurrentIndex, not this fragment's state. 0 selects
        // the one-to-one tab and any other value selects the group tab. initView sets it to 0 and
        // onClick writes it whenever the tab changes.
        return if (MessagePresenter.sCurrentIndex == 0) c2cFragment.adapter else groupFragment.adapter
    }

    /**
     * Empty; all setup happens in initView.
     */
    override fun lazyLoad() {

    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_right) {
            // Dims the whole activity window while the popup is open; the dismiss listener below
            // restores it.
            changeBackground(0.3f) // 修改背景透明度为 0.3，即半透明
            messagePopupWindow =
                MessagePopupWindow(requireActivity(), object : MessagePopupWindow.ItemClick {
                    override fun click(position: Int) {
                        messagePopupWindow?.dismiss()
                        // Positions 0 to 3 each start a different page; any other position only
                        // dismisses the popup.
                        when (position) {
                            0 -> {
                                PageJumpUtil.startQrCodeActivity()
                            }

                            1 -> {
                                val bundle = Bundle()
                                bundle.putInt("type", 1)
                                TUIUtils.startActivity("StartGroupChatActivity", bundle)
                            }

                            2 -> {
                                PageJumpUtil.startActivity(
                                    "/module_message/search_friend",
                                )
                            }

                            3 -> {
                                // The scanner route opens only when the camera permission is fully
                                // granted; otherwise a toast is shown and nothing navigates.
                                XXPermissions.with(activity)
                                    .permission("android.permission.CAMERA").request { permissions, all ->
                                        if (all) {
                                            ARouter.getInstance()
                                                .build("/module_message/scanner")
                                                .navigation()
                                        } else {
                                            ToastUtils.show("请先授权相机权限")
                                        }
                                    }
                            }
                        }
                    }
                })
            messagePopupWindow?.setOnDismissListener {
                changeBackground(1f) // 恢复背景透明度为完全不透明
            }
            // The offsets shift the popup 118 dp left and 8 dp up from the add button's lower-left
            // corner.
            messagePopupWindow?.showAsDropDown(
                v,
                -AppUtil.dp2px(118f),
                -AppUtil.dp2px(8f)
            );

        } else if (v.id == R.id.ll_search) {
            TUICore.startActivity("SearchMainActivity", Bundle())
        } else if (v.id == R.id.ll_notice) {
            // Shows the current banner text in a dialog that the user can cancel.
            AccountCancellationDialog(
                requireContext(),
                content = binding.tvNotice.text.toString(),
                isCanCancel = true
            ).show()
        } else if (v.id == R.id.tv_c2c) {
            // Tapping the tab that is already selected returns early, so no transaction runs and
            // the index is not rewritten.
            if (binding.tvC2c.isSelected) return
            binding.tvC2c.isSelected = true
            binding.tvGroup.isSelected = false
            // commitAllowingStateLoss lets the switch run even after state has been saved, at the
            // cost that the change may not be restored.
            childFragmentManager.beginTransaction().hide(groupFragment).show(c2cFragment)
                .commitAllowingStateLoss()
            currentAdapter = c2cFragment.adapter
            // Must match the visible tab, because getCurrentAdapter uses this value to route
            // position-based calls.
            MessagePresenter.sCurrentIndex = 0

        } else if (v.id == R.id.tv_group) {
            if (binding.tvGroup.isSelected) return
            binding.tvC2c.isSelected = false
            binding.tvGroup.isSelected = true
            childFragmentManager.beginTransaction().hide(c2cFragment).show(groupFragment)
                .commitAllowingStateLoss()
            currentAdapter = groupFragment.adapter
            // Set to 1 here; getCurrentAdapter treats any nonzero value as the group tab.
            MessagePresenter.sCurrentIndex = 1
        }
    }


    /**
     * Sets the alpha of the whole activity window: 0.3 while the popup shows and 1 after it
     * closes. Does nothing when the fragment is detached, since activity is then null.
     * FLAG_DIM_BEHIND is added on every call and is not cleared here.
     */
    private fun changeBackground(alpha: Float) {
        activity?.let {
            val lp = it.window.attributes
            lp.alpha = alpha
            it.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            it.window.setAttributes(lp)
        }
    }
}
