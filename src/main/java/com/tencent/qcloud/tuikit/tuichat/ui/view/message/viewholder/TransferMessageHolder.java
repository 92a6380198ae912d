/*
 * Renders a money transfer row: the amount, a status line and a background that depends on the
 * direction. A nonzero "status" in the message's local custom data overrides the bean's status
 * before anything is drawn. A transfer counts as received, and is dimmed, when its status is 1 or
 * 2 or when sendUid equals toUid. The status text is chosen by whether the message is the user's
 * own and by status 0, 1 or 2.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TransferMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferMessageHolder extends MessageContentHolder {
    private View mRl;
    private TextView mTvMoney;
    private TextView mTvStatus;
    public TransferMessageHolder(View itemView) {
        super(itemView);
        mRl = itemView.findViewById(R.id.rl_red_packet);
        mTvMoney = itemView.findViewById(R.id.tv_money);
        mTvStatus = itemView.findViewById(R.id.tv_status);

    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_transfer;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        if (!(msg instanceof TransferMessageBean))  {
            return;
        }
        boolean isReceived = false;
        // Only a nonzero "status" in this JSON replaces bean.status, so a missing key or 0 keeps
        // the bean's own value. For example, {"status":2} sets status 2 and marks the row
        // received.
        String localCustomData = msg.getV2TIMMessage().getLocalCustomData();
        TransferMessageBean bean = (TransferMessageBean) msg;
        if (!TextUtils.isEmpty(localCustomData)) {
            try {
                JSONObject jsonObject = new JSONObject(localCustomData);
                if (jsonObject.optInt("status") != 0) {
                    bean.status = jsonObject.optInt("status");
                }
                if (bean.status == 1 || bean.status == 2) {
                    isReceived = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        msgContentFrame.setPadding(0,0,0,0);
        msgContentFrame.setBackgroundResource(R.color.transparent);
        // This check repeats the received test so that it also applies when there is no local
        // data, and it adds the case where sendUid equals toUid.
        if (bean.sendUid.equals(bean.toUid) || bean.status == 1 || bean.status== 2) {
            isReceived = true;
        }

        // Received transfers are drawn at 70% opacity and all others fully opaque.
        mRl.setAlpha(isReceived ? 0.7f : 1f);
        boolean isOther = !bean.isSelf();
        mTvMoney.setText("¥" + bean.money);
        if (isOther) {
            // When sendUid equals toUid, the fixed received label is shown whatever the status.
            if (bean.sendUid.equals(bean.toUid)) {
                mTvStatus.setText("已收款");
            } else {
                // Status values other than 0, 1 and 2 set no text, so the view keeps what this row
                // showed before.
                switch (bean.status) {
                    case 0:
                        // For status 0, a non-empty remark replaces the default prompt.
                        mTvStatus.setText(TextUtils.isEmpty(bean.remark) ? "请收款"  : bean.remark);
                        break;
                    case 1:
                        mTvStatus.setText("已被接收");
                        break;
                    case 2:
                        mTvStatus.setText("已过期");
                        break;
                }
            }
            // Incoming and own transfers each get their own background drawable.
            mRl.setBackgroundResource(R.drawable.bg_transfer_account_r);
        } else {
            if (bean.sendUid.equals(bean.toUid)) {
                mTvStatus.setText("已收款");
            } else {
                switch (bean.status) {
                    case 0:
                        mTvStatus.setText(TextUtils.isEmpty(bean.remark) ? "你发起了一笔转账" : bean.remark);
                        break;
                    case 1:
                        mTvStatus.setText("已被收款");
                        break;
                    case 2:
                        mTvStatus.setText("已过期");
                        break;
                }
            }
            mRl.setBackgroundResource(R.drawable.bg_transfer_account_s);
        }
    }

}
