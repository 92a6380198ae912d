// Stand-in for TUIChat's MessageContentHolder: one chat row (avatars, sender name, bubble); subclasses fill the bubble.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.bean.MessageProperties;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemClickListener;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MaxWidthFrameLayout;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.UserIconView;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    protected LinearLayout msgContentLinear;
    protected FrameLayout msgContentFrame;
    protected UserIconView leftUserIcon, rightUserIcon;
    protected TextView usernameText;
    protected MessageProperties properties = MessageProperties.getInstance();
    protected boolean isForwardMode;
    protected OnItemClickListener onItemClickListener;

    /** itemView is a row made by {@link #createItemView}; the subclass's variable layout is inflated into the bubble. */
    public MessageContentHolder(View itemView) {
        super(itemView);
        ViewGroup row = (ViewGroup) itemView;
        leftUserIcon = (UserIconView) row.getChildAt(0);
        msgContentLinear = (LinearLayout) row.getChildAt(1);
        rightUserIcon = (UserIconView) row.getChildAt(2);
        usernameText = (TextView) msgContentLinear.getChildAt(0);
        msgContentFrame = (FrameLayout) msgContentLinear.getChildAt(1);
        int layout = getVariableLayout();
        if (layout != 0) LayoutInflater.from(itemView.getContext()).inflate(layout, msgContentFrame, true);
    }

    public static View createItemView(Context context) {
        int dp = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(8 * dp, 6 * dp, 8 * dp, 6 * dp);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(6 * dp, 0, 6 * dp, 0);
        content.addView(new TextView(context));
        content.addView(new MaxWidthFrameLayout(context));
        row.addView(new UserIconView(context), new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(new UserIconView(context), new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        return row;
    }

    public abstract int getVariableLayout();

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);

    public void setOnItemClickListener(OnItemClickListener l) { onItemClickListener = l; }

    /** Lays out the common parts for this message, then lets the subclass fill the bubble. */
    public void layoutViews(final TUIMessageBean msg, final int position) {
        int dp = Math.max(1, (int) itemView.getResources().getDisplayMetrics().density);
        boolean self = msg.isSelf();
        ((LinearLayout) itemView).setGravity(self ? Gravity.END : Gravity.START);
        msgContentLinear.setGravity(self ? Gravity.END : Gravity.START);
        setWidth(msgContentLinear, ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(msgContentFrame, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((MaxWidthFrameLayout) msgContentFrame).maxWidthPx = itemView.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        msgContentFrame.setPadding(10 * dp, 8 * dp, 10 * dp, 8 * dp);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(8 * dp);
        // The bubble color here is fixed by side. TUIChat's holder uses bubble backgrounds set in
        // MessageProperties when any are given.
        bubble.setColor(self ? 0xFF3D7BFF : 0xFFFFFFFF);
        msgContentFrame.setBackground(bubble);
        List<Object> face = new ArrayList<>();
        face.add(msg.getFaceUrl());
        leftUserIcon.setVisibility(self ? View.GONE : View.VISIBLE);
        rightUserIcon.setVisibility(self ? View.VISIBLE : View.GONE);
        (self ? rightUserIcon : leftUserIcon).setIconUrls(face);
        boolean showName = msg.isGroup() && !self && properties.getLeftNameVisibility() == View.VISIBLE;
        usernameText.setVisibility(showName ? View.VISIBLE : View.GONE);
        usernameText.setText(msg.getUserDisplayName());
        if (properties.getNameFontColor() != 0) usernameText.setTextColor(properties.getNameFontColor());
        if (properties.getNameFontSize() != 0) usernameText.setTextSize(properties.getNameFontSize());
        msgContentFrame.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onMessageClick(v, position, msg);
        });
        msgContentFrame.setOnLongClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onMessageLongClick(v, position, msg);
            return true;
        });
        for (UserIconView icon : new UserIconView[]{leftUserIcon, rightUserIcon}) {
            icon.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onUserIconClick(v, position, msg);
            });
            icon.setOnLongClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onUserIconLongClick(v, position, msg);
                return true;
            });
        }
        // Unlike TUIChat's holder, this stub lays out no send status, failure mark or read receipt
        // before the subclass fills the bubble.
        layoutVariableViews(msg, position);
    }

    private static void setWidth(View v, int width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width = width;
        v.setLayoutParams(lp);
    }
}
