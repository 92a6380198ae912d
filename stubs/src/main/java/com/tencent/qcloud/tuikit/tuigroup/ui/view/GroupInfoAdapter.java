// Stand-in for TUIGroup's GroupInfoAdapter: the member grid of the group info page, with add and remove cells.
package com.tencent.qcloud.tuikit.tuigroup.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuigroup.presenter.GroupInfoPresenter;
import com.tencent.qcloud.tuikit.tuigroup.ui.interfaces.IGroupMemberListener;

import stubs.im.ImStore;

public class GroupInfoAdapter extends BaseAdapter {
    private static final String ADD = "+", DELETE = "-";
    private GroupInfo dataSource;
    private GroupInfoPresenter presenter;
    private IGroupMemberListener callback;

    public void setPresenter(GroupInfoPresenter presenter) { this.presenter = presenter; }

    public GroupInfo getDataSource() { return dataSource; }

    public void setDataSource(GroupInfo info) {
        dataSource = info;
        notifyDataSetChanged();
    }

    public void setManagerCallBack(IGroupMemberListener l) { callback = l; }

    @Override
    public int getCount() {
        if (dataSource == null) return 0;
        return dataSource.getMemberCount() + 1 + (dataSource.isCanManagerGroup() ? 1 : 0);
    }

    /** A member's user ID, or "+" / "-" for the add and remove cells. */
    @Override
    public String getItem(int position) {
        int n = dataSource.getMemberCount();
        return position < n ? dataSource.getMembers().get(position) : position == n ? ADD : DELETE;
    }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike TUIGroup's adapter, which inflates its layout once and reuses convertView through
        // a view holder, this stub ignores convertView and builds a new cell on every call.
        Context c = parent.getContext();
        int dp = Math.max(1, (int) c.getResources().getDisplayMetrics().density);
        LinearLayout cell = new LinearLayout(c);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(c);
        TextView name = new TextView(c);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        cell.addView(icon, new LinearLayout.LayoutParams(50 * dp, 50 * dp));
        cell.addView(name);
        final String item = getItem(position);
        if (ADD.equals(item) || DELETE.equals(item)) {
            name.setText(item);
            name.setTextSize(24);
            icon.setVisibility(View.GONE);
            cell.setOnClickListener(v -> {
                if (callback == null) return;
                if (ADD.equals(item)) callback.forwardAddMember(dataSource);
                else callback.forwardDeleteMember(dataSource);
            });
        } else {
            ImStore s = ImStore.get();
            String face, label;
            synchronized (s) {
                ImStore.Member m = s.member(dataSource.getId(), item);
                ImStore.User u = s.user(item);
                face = u.face;
                label = m != null && !m.nameCard.isEmpty() ? m.nameCard : u.nick.isEmpty() ? item : u.nick;
            }
            name.setText(label);
            GlideEngine.loadUserIcon(icon, face, 5 * dp);
        }
        return cell;
    }
}
