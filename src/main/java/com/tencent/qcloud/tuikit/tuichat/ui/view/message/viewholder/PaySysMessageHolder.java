/*
 * Draws a payment-system notice as a full-width card with no avatar, name or bubble. The
 * constructor looks up the card's text views in the inflated layout. layoutVariableViews then
 * copies the title, subtitle, formatted time and amount from a PaySysMessageBean. Any other bean
 * type is ignored, and the views are left as they were.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PaySysMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MaxWidthFrameLayout;

import java.text.SimpleDateFormat;

public class PaySysMessageHolder extends MessageContentHolder {
    public PaySysMessageHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mTvSubTitle = itemView.findViewById(R.id.tv_sub_title);
        mTvMoney = itemView.findViewById(R.id.tv_money);
        mTvFrom = itemView.findViewById(R.id.tv_from);
    }

    private TextView mTvTitle;

    private TextView mTvTime;

    private TextView mTvSubTitle;

    private TextView mTvMoney;

    private TextView mTvFrom;

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_pay_sys;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (!(msg instanceof PaySysMessageBean)) {
            return;
        }
        // Both the content row and its frame are stretched to MATCH_PARENT, so the card spans the
        // row instead of sizing like a chat bubble.
        ViewGroup.LayoutParams layoutParams = msgContentLinear.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        msgContentLinear.setLayoutParams(layoutParams);
        layoutParams = msgContentFrame.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ((MaxWidthFrameLayout) msgContentFrame).maxWidthPx = 0;
        msgContentFrame.setLayoutParams(layoutParams);

        // 设置背景
        leftUserIcon.setVisibility(View.GONE);
        usernameText.setVisibility(View.GONE);
        msgContentFrame.setPadding(0, 0, 0, 0);
        msgContentFrame.setBackgroundResource(R.color.transparent);
        PaySysMessageBean bean = (PaySysMessageBean) msg;
        mTvTitle.setText(bean.title);
        mTvTime.setText(formatDate(bean.date));
        mTvSubTitle.setText(bean.subTitle);
        // The amount string is shown as received, with the currency prefix prepended and no
        // reformatting.
        mTvMoney.setText("¥ "+bean.amount);
    }

    /**
     * SimpleDateFormat.format treats the long as milliseconds since the epoch and uses the
     * device's default time zone. For example, 0 formats as the epoch instant in that zone. A new
     * formatter is built on every call.
     */
    public String formatDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(time);
    }
}
