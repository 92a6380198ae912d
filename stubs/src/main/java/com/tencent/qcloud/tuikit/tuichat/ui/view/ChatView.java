// Stand-in for TUIChat's ChatView: title bar, message list and input of one chat, driven by a ChatPresenter.
package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageRecyclerView;

import java.util.List;

public class ChatView extends LinearLayout {
    public interface ForwardSelectActivityListener {
        void onStartForwardSelectActivity(int mode, List<TUIMessageBean> msgs);
    }

    public MessageAdapter mAdapter = new MessageAdapter();
    private final TitleBarLayout titleBar;
    private final MessageRecyclerView messageLayout;
    private final InputView inputLayout;
    private ChatPresenter presenter;
    private ChatInfo chatInfo;
    private ForwardSelectActivityListener forwardListener;

    public ChatView(Context context) { this(context, null); }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        messageLayout = new MessageRecyclerView(context);
        messageLayout.setBackgroundColor(0xFFF2F3F5);
        inputLayout = new InputView(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Wires the list, its adapter and the input together. */
    public void initDefault() {
        messageLayout.setAdapter(mAdapter);
        inputLayout.setChatView(this);
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() { messageLayout.scrollToEnd(); }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) { messageLayout.scrollToEnd(); }
        });
        messageLayout.setOnForwardListener(msgs -> {
            if (forwardListener != null) forwardListener.onStartForwardSelectActivity(0, msgs);
        });
    }

    public TitleBarLayout getTitleBar() { return titleBar; }

    public MessageRecyclerView getMessageLayout() { return messageLayout; }

    public InputView getInputLayout() { return inputLayout; }

    public void setForwardSelectActivityListener(ForwardSelectActivityListener l) { forwardListener = l; }

    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
        if (presenter != null) presenter.setAdapter(mAdapter);
    }

    public ChatInfo getChatInfo() { return chatInfo; }

    /** Shows the chat; without a presenter set before, a plain one is used. */
    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        if (info == null) return;
        if (messageLayout.getAdapter() == null) initDefault();
        titleBar.setTitle(TextUtils.isEmpty(info.getChatName()) ? info.getId() : info.getChatName(), ITitleBarLayout.Position.MIDDLE);
        inputLayout.setChatInfo(info);
        if (presenter == null) setPresenter(new ChatPresenter());
        if (presenter.getChatInfo() == null) presenter.setChatInfo(info);
        presenter.loadMessage();
    }

    public void sendMessage(TUIMessageBean msg, boolean isNeedToTop) {
        if (presenter == null) return;
        presenter.sendMessage(msg, new IUIKitCallback<TUIMessageBean>() {
            @Override
            public void onSuccess(TUIMessageBean data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage("发送失败: " + errMsg);
            }
        });
    }

    public void exitChat() {
        if (presenter != null) presenter.exitChat();
    }
}
