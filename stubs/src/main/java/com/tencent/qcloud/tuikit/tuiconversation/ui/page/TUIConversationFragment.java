// Stand-in for TUIConversation's conversation list fragment: one tab (1 = one-to-one, 2 = groups); a tap opens the chat.
package com.tencent.qcloud.tuikit.tuiconversation.ui.page;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.presenter.MessagePresenter;
import com.tencent.qcloud.tuikit.tuiconversation.ui.interfaces.IConversationListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A bare RecyclerView with no title bar and no long-press menu, unlike TUIConversation's fragment.
 */
public class TUIConversationFragment extends Fragment {
    private MessagePresenter presenter;
    private int type = 1;
    private final ConversationListAdapter adapter = new ConversationListAdapter();

    public TUIConversationFragment() {
    }

    public TUIConversationFragment(MessagePresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    public ConversationListAdapter getAdapter() { return adapter; }

    public void setData(List<ConversationInfo> list) { adapter.onDataSourceChanged(list); }

    public void deleteAllChat() {
        if (presenter != null) presenter.deleteConversations(type == 2);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rv = new RecyclerView(inflater.getContext());
        rv.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        rv.setAdapter(adapter);
        return rv;
    }

    private static void open(ConversationInfo c) {
        Bundle b = new Bundle();
        b.putString("chatId", c.getId());
        b.putString("chatName", c.getTitle());
        b.putInt("chatType", c.isGroup() ? 2 : 1);
        b.putString("faceUrl", c.getIconUrl());
        TUICore.startActivity(c.isGroup() ? "GroupChatActivity" : "C2CChatActivity", b);
    }

    public static class ConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IConversationListAdapter {
        private final List<ConversationInfo> data = new ArrayList<>();
        private boolean loading;

        @Override
        public ConversationInfo getItem(int position) { return data.get(position); }

        @Override
        public void onLoadingStateChanged(boolean isLoading) { loading = isLoading; }

        @Override
        public void onDataSourceChanged(List<ConversationInfo> list) {
            data.clear();
            if (list != null) data.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public void onViewNeedRefresh() { notifyDataSetChanged(); }

        private int indexOf(ConversationInfo c) {
            for (int i = 0; i < data.size(); i++) if (data.get(i).getConversationId().equals(c.getConversationId())) return i;
            return -1;
        }

        @Override
        public void onItemRemoved(ConversationInfo c) {
            int i = indexOf(c);
            if (i < 0) return;
            data.remove(i);
            notifyItemRemoved(i);
        }

        @Override
        public void onItemInserted(ConversationInfo c) {
            data.add(0, c);
            notifyItemInserted(0);
        }

        @Override
        public void onItemChanged(ConversationInfo c) {
            int i = indexOf(c);
            if (i < 0) return;
            data.set(i, c);
            notifyItemChanged(i);
        }

        @Override
        public void onItemRangeChanged(int startPosition, int itemCount) { notifyItemRangeChanged(startPosition, itemCount); }

        @Override
        public int getItemCount() { return data.size(); }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context c = parent.getContext();
            int dp = Math.max(1, (int) c.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(c);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(12 * dp, 10 * dp, 12 * dp, 10 * dp);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout texts = new LinearLayout(c);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(12 * dp, 0, 12 * dp, 0);
            texts.addView(new TextView(c));
            TextView last = new TextView(c);
            last.setSingleLine(true);
            texts.addView(last);
            TextView unread = new TextView(c);
            unread.setTextColor(0xFFFFFFFF);
            unread.setBackgroundColor(0xFFF74C31);
            row.addView(new ImageView(c), new LinearLayout.LayoutParams(48 * dp, 48 * dp));
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(unread);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewGroup row = (ViewGroup) holder.itemView;
            ConversationInfo c = data.get(position);
            ViewGroup texts = (ViewGroup) row.getChildAt(1);
            ((TextView) texts.getChildAt(0)).setText(c.getTitle());
            ((TextView) texts.getChildAt(1)).setText(c.getLastMessage());
            TextView unread = (TextView) row.getChildAt(2);
            unread.setText(c.getUnRead() > 99 ? "99+" : String.valueOf(c.getUnRead()));
            unread.setVisibility(c.getUnRead() > 0 ? View.VISIBLE : View.GONE);
            row.setBackgroundColor(c.isTop() ? 0xFFF0F0F0 : 0);
            GlideEngine.loadUserIcon((ImageView) row.getChildAt(0), c.getIconUrl(), 8);
            row.setOnClickListener(v -> open(c));
        }
    }
}
