// Stand-in for TUIContact's ContactListView: four fixed rows (new friends, groups, blacklist, customer service), then the friends.
package com.tencent.qcloud.tuikit.tuicontact.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;
import com.tencent.qcloud.tuikit.tuicontact.ui.interfaces.IContactListView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Unlike TUIContact's list, this one has no letter index or section headers: four fixed rows come
 * first, then the friends in the order onDataSourceChanged gives.
 */
public class ContactListView extends LinearLayout implements IContactListView {
    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    private static final String[] FIXED = {"新的朋友", "群聊", "黑名单", "在线客服"};
    private final ContactAdapter adapter = new ContactAdapter();
    private ContactPresenter presenter;
    private OnItemClickListener onItemClickListener;

    public ContactListView(Context context) { this(context, null); }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        addView(rv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPresenter(ContactPresenter presenter) { this.presenter = presenter; }

    public ContactAdapter getAdapter() { return adapter; }

    public void loadDataSource(int dataSourceType) {
        if (presenter != null) presenter.loadDataSource(dataSourceType);
    }

    public void setOnItemClickListener(OnItemClickListener l) { onItemClickListener = l; }

    @Override
    public void onDataSourceChanged(List<ContactItemBean> data) {
        adapter.data = new ArrayList<>(data);
        adapter.notifyDataSetChanged();
    }

    public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** Called whenever the first row (new friends) is shown. */
        public Function0<Unit> mCallback;
        List<ContactItemBean> data = new ArrayList<>();

        public ContactItemBean getItem(int position) {
            return position < FIXED.length ? new ContactItemBean(FIXED[position]) : data.get(position - FIXED.length);
        }

        @Override
        public int getItemCount() { return FIXED.length + data.size(); }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context c = parent.getContext();
            int dp = Math.max(1, (int) c.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(c);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(12 * dp, 8 * dp, 12 * dp, 8 * dp);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(new ImageView(c), new LayoutParams(40 * dp, 40 * dp));
            TextView name = new TextView(c);
            name.setPadding(12 * dp, 0, 0, 0);
            row.addView(name);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewGroup row = (ViewGroup) holder.itemView;
            ContactItemBean item = getItem(position);
            ImageView icon = (ImageView) row.getChildAt(0);
            ((TextView) row.getChildAt(1)).setText(position < FIXED.length ? FIXED[position] : item.getDisplayName());
            icon.setVisibility(position < FIXED.length ? GONE : VISIBLE);
            if (position >= FIXED.length) GlideEngine.loadUserIcon(icon, item.getAvatarUrl(), 8);
            if (position == 0 && mCallback != null) mCallback.invoke();
            row.setOnClickListener(v -> {
                int p = holder.getAdapterPosition();
                if (onItemClickListener != null && p >= 0) onItemClickListener.onItemClick(p, getItem(p));
            });
        }
    }
}
