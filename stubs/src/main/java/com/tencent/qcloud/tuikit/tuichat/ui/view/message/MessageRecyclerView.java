// Stand-in for TUIChat's message list view: a RecyclerView of chat rows with a small pop-up menu per message.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemClickListener;

import java.util.Collections;
import java.util.List;

public class MessageRecyclerView extends RecyclerView {
    /** Told when the user picks "转发" (forward) on a message. */
    public interface OnForwardListener {
        void onForward(List<TUIMessageBean> msgs);
    }

    private OnForwardListener forwardListener;
    private int selectedPosition = -1;

    public MessageRecyclerView(Context context) {
        super(context);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setStackFromEnd(true);
        setLayoutManager(lm);
    }

    public void setOnItemClickListener(OnItemClickListener l) { ((MessageAdapter) getAdapter()).setOnItemClickListener(l); }

    public void setOnForwardListener(OnForwardListener l) { forwardListener = l; }

    public void setSelectedPosition(int position) { selectedPosition = position; }

    public int getSelectedPosition() { return selectedPosition; }

    /** index is the message's place in the list (adapter position - 1). */
    public void showItemPopMenu(int index, final TUIMessageBean msg, View anchor) {
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        // This menu offers only copy and forward, unlike TUIChat's message menu, which also offers
        // other actions such as delete, recall and multi-select.
        menu.getMenu().add(0, 1, 0, "复制");
        menu.getMenu().add(0, 2, 1, "转发");
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                String text = msg.getSelectText() != null ? msg.getSelectText() : msg.getExtra();
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("message", text == null ? "" : text));
            } else if (forwardListener != null) {
                forwardListener.onForward(Collections.singletonList(msg));
            }
            return true;
        });
        menu.show();
    }

    public void scrollToEnd() {
        if (getAdapter() != null && getAdapter().getItemCount() > 0) scrollToPosition(getAdapter().getItemCount() - 1);
    }
}
