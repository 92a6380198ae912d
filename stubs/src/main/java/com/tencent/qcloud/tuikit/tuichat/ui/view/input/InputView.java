// Stand-in for TUIChat's InputView: text input with send, "@" member picking, and a "more" panel for red packets and transfers.
package com.tencent.qcloud.tuikit.tuichat.ui.view.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.component.fragments.BaseFragment;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import org.json.JSONObject;

import java.util.List;

import stubs.im.ImStore;

public class InputView extends LinearLayout {
    public static boolean isShowC2cRed, isShowC2cTransferAccount, isShowGroupRed, isPaySys, isCustomerService;
    private static final int REQUEST_RED_PACKET = 2001, REQUEST_TRANSFER = 2002;

    public interface OnStartActivityListener {
        void onStartGroupMemberSelectActivity();
    }

    private final EditText edit;
    private final LinearLayout more;
    private final Button red, transfer;
    private ChatView chatView;
    private ChatInfo chatInfo;
    private OnStartActivityListener startActivityListener;
    private boolean resultHooked;

    public InputView(Context context) { this(context, null); }

    /**
     * Builds only a text field, a "+" button, a send button and a more panel with red packet and
     * transfer entries. TUIChat's InputView also has voice input and an emoji panel.
     */
    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        edit = new EditText(context);
        Button plus = new Button(context), send = new Button(context);
        plus.setText("+");
        send.setText("发送");
        row.addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(plus);
        row.addView(send);
        more = new LinearLayout(context);
        more.setVisibility(GONE);
        red = new Button(context);
        red.setText("红包");
        transfer = new Button(context);
        transfer.setText("转账");
        more.addView(red);
        more.addView(transfer);
        addView(row);
        addView(more);
        plus.setOnClickListener(v -> {
            // Like the library's more panel, its entries are assembled from the flags each time it opens.
            if (more.getVisibility() != VISIBLE && chatInfo != null) {
                boolean group = TUIChatUtils.isGroupChat(chatInfo.getType());
                red.setVisibility(group ? (isShowGroupRed ? VISIBLE : GONE) : (isShowC2cRed ? VISIBLE : GONE));
                transfer.setVisibility(!group && isShowC2cTransferAccount ? VISIBLE : GONE);
            }
            more.setVisibility(more.getVisibility() == VISIBLE ? GONE : VISIBLE);
        });
        send.setOnClickListener(v -> {
            String text = edit.getText().toString();
            if (TextUtils.isEmpty(text.trim()) || chatView == null) return;
            chatView.sendMessage(ChatMessageBuilder.buildTextMessage(text), false);
            edit.setText("");
        });
        red.setOnClickListener(v -> openForResult("SendRedPackageActivity", REQUEST_RED_PACKET));
        transfer.setOnClickListener(v -> openForResult("TransferAccountActivity", REQUEST_TRANSFER));
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean typedAt = count == 1 && s.charAt(start) == '@';
                if (typedAt && chatInfo != null && TUIChatUtils.isGroupChat(chatInfo.getType()) && startActivityListener != null)
                    startActivityListener.onStartGroupMemberSelectActivity();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setChatView(ChatView chatView) { this.chatView = chatView; }

    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        String me = TUILogin.getLoginUser();
        if (me != null) {
            ImStore.Conv c = ImStore.get().conv(me, ChatPresenter.conversationId(info));
            if (!TextUtils.isEmpty(c.draft)) edit.setText(c.draft);
        }
    }

    public void setStartActivityListener(OnStartActivityListener l) { startActivityListener = l; }

    public void appendText(String text) { edit.append(text); }

    /** Adds "@name " for each picked member after the "@" the user typed. */
    public void updateInputText(List<String> names, List<String> ids) {
        if (names == null) return;
        for (int i = 0; i < names.size(); i++) edit.append((i == 0 ? "" : "@") + names.get(i) + " ");
    }

    /** Keeps the unsent text as the conversation's draft. */
    public void setDraft() {
        String me = TUILogin.getLoginUser();
        if (me == null || chatInfo == null) return;
        ImStore.get().conv(me, ChatPresenter.conversationId(chatInfo)).draft = edit.getText().toString();
        ImStore.get().changed(me);
    }

    private void openForResult(String screen, int requestCode) {
        Fragment host;
        try {
            host = FragmentManager.findFragment(this);
        } catch (IllegalStateException e) {
            return;
        }
        if (!resultHooked && host instanceof BaseFragment) {
            ((BaseFragment) host).addOnResultListener(this::onResult);
            resultHooked = true;
        }
        Bundle b = new Bundle();
        boolean group = TUIChatUtils.isGroupChat(chatInfo.getType());
        b.putInt("chatType", chatInfo.getType());
        b.putString("chatId", chatInfo.getId());
        b.putString(group ? "groupId" : "toUserId", chatInfo.getId());
        if (group) b.putInt("memberCount", ImStore.get().groupMembers(chatInfo.getId()).size());
        TUICore.startActivity(host, screen, b, requestCode);
        more.setVisibility(GONE);
    }

    /** A red packet or transfer made on its own screen becomes a custom message in this chat. */
    private void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || chatView == null) return;
        try {
            JSONObject o = new JSONObject();
            String desc;
            if (requestCode == REQUEST_RED_PACKET) {
                o.put("faceUrl", data.getStringExtra("faceUrl")).put("nickName", data.getStringExtra("nickName"))
                        .put("type", data.getIntExtra("redType", 1)).put("pushData", data.getStringExtra("pushData"))
                        .put("businessID", "RedPacket");
                desc = "[红包]";
            } else if (requestCode == REQUEST_TRANSFER) {
                o.put("type", 1).put("status", 0).put("money", data.getStringExtra("money")).put("tpid", data.getStringExtra("tpid"))
                        .put("toUid", data.getStringExtra("toUid")).put("sendUid", TUILogin.getLoginUser())
                        .put("remark", data.getStringExtra("remark")).put("businessID", "Transfer");
                desc = "[转账]";
            } else {
                return;
            }
            chatView.sendMessage(ChatMessageBuilder.buildCustomMessage(o.toString(), desc, desc.getBytes()), false);
        } catch (Exception ignored) {
        }
    }
}
