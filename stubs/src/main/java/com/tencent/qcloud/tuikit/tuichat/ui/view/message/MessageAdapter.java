// Stand-in for TUIChat's message list adapter: row 0 is an empty header, then one row per message, each with its holder.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemClickListener;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TUIMessageBean> data = new ArrayList<>();
    private final List<Class<?>> holderTypes = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setData(List<TUIMessageBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) { onItemClickListener = l; }

    /** The message at an adapter position (position 0 is the header). */
    public TUIMessageBean getItem(int position) {
        return position < 1 || position > data.size() ? null : data.get(position - 1);
    }

    @Override
    public int getItemCount() { return data.size() + 1; }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 0;
        Class<?> holder = ChatMessageBuilder.holderClass(getItem(position));
        if (!holderTypes.contains(holder)) holderTypes.add(holder);
        return holderTypes.indexOf(holder) + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
        try {
            return (RecyclerView.ViewHolder) holderTypes.get(viewType - 1).getConstructor(View.class)
                    .newInstance(MessageContentHolder.createItemView(parent.getContext()));
        } catch (Exception e) {
            throw new IllegalStateException("cannot make " + holderTypes.get(viewType - 1), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof MessageContentHolder)) return;
        MessageContentHolder h = (MessageContentHolder) holder;
        h.setOnItemClickListener(onItemClickListener);
        h.layoutViews(getItem(position), position);
    }
}
