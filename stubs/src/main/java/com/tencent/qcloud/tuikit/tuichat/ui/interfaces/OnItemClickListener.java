// Stand-in for TUIChat's OnItemClickListener: taps on a chat row (position is the adapter position, row 0 is a header).
package com.tencent.qcloud.tuikit.tuichat.ui.interfaces;

import android.view.View;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

public interface OnItemClickListener {
    void onMessageLongClick(View view, int position, TUIMessageBean messageInfo);

    void onUserIconClick(View view, int position, TUIMessageBean messageInfo);

    void onUserIconLongClick(View view, int position, TUIMessageBean messageInfo);

    void onReEditRevokeMessage(View view, int position, TUIMessageBean messageInfo);

    void onRecallClick(View view, int position, TUIMessageBean messageInfo);

    void onTextSelected(View view, int position, TUIMessageBean messageInfo);

    void onMessageClick(View view, int position, TUIMessageBean messageInfo);
}
