/*
 * Draws a red-packet bubble from a RedPacketMessageBean. layoutVariableViews sets avatars and the
 * sender name by message direction. A nonzero status stored in the message's local custom data
 * replaces the decrypted status. The method then fills the description, send time, type label and
 * status line. It picks one of four backgrounds by direction and by whether the packet is
 * exclusive, and draws claimed, refunded or not-permitted packets dimmed.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedPacketMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketMessageHolder extends MessageContentHolder {
    public RedPacketMessageHolder(View itemView) {
        super(itemView);
        mRl = itemView.findViewById(R.id.rl_red_packet);
        mIvRedType = itemView.findViewById(R.id.iv_red_type);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mTvStatus = itemView.findViewById(R.id.tv_status);
        mTvRedType = itemView.findViewById(R.id.tv_red_type);
        mTvTime = itemView.findViewById(R.id.tv_time);
    }

    private View mRl;

    private ImageView mIvRedType;

    private TextView mTvContent;

    private TextView mTvStatus;

    private TextView mTvRedType;

    private TextView mTvTime;

    private int type;

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_red_package;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (!(msg instanceof RedPacketMessageBean)) {
            return;
        }

        RedPacketMessageBean bean = (RedPacketMessageBean) msg;
        List<Object> iconUrl = new ArrayList<>();
        iconUrl.add(bean.getFaceUrl());
        // Own messages set only the right avatar. Other messages also show the sender name, which
        // is read from the decrypted packet rather than the message profile.
        if (msg.isSelf()) {
            rightUserIcon.setIconUrls(iconUrl);//设置头像
        } else {
            usernameText.setText(bean.redPacketBean.sendName);//设置名字
            leftUserIcon.setIconUrls(iconUrl);//设置头像
        }

        // redPacketBean and bean.redPacketBean are the same object. A status written below is
        // visible through either name and stays on the bean for later binds.
        final RedPacketMessageBean.RedPacketBean redPacketBean = bean.redPacketBean;
        String localCustomData = msg.getV2TIMMessage().getLocalCustomData();
        if (!TextUtils.isEmpty(localCustomData)) {
            try {
                JSONObject jsonObject = new JSONObject(localCustomData);
                int status = jsonObject.optInt("status");
                // A stored status of 0, or no stored status, leaves the decrypted status in place.
                // Any other value wins; for example, a stored 1 turns an unclaimed packet into a
                // claimed one.
                if (status != 0) {
                    bean.redPacketBean.status = jsonObject.optInt("status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Statuses -1, 1 and 2 dim the packet to 70% opacity, while 0 or any other value draws it
        // fully opaque.
        boolean isRedOverOrRefund = bean.redPacketBean.status == -1 || bean.redPacketBean.status == 1 || bean.redPacketBean.status == 2;
        mRl.setAlpha(isRedOverOrRefund ? 0.7f : 1);
        msgContentFrame.setPadding(0, 0, 0, 0);
        msgContentFrame.setBackgroundResource(R.color.transparent);
        mTvContent.setText(redPacketBean.redDescribe);
        boolean isReceive = !bean.isSelf();
//    1、3.云逸红包 2.拼运气红包 4.专属红包
        Date date = new Date(msg.getMessageTime() * 1000L);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        mTvTime.setVisibility(View.VISIBLE);
        mTvTime.setText(format.format(date));

        switch (redPacketBean.type) {
            case 1:
                mTvRedType.setText("云逸红包");
                break;
            case 2:
                mTvRedType.setText("拼运气红包");
                break;
            case 3:
                mTvRedType.setText("云逸红包");
                break;
            // Exclusive packets replace the description with the receiver's name. With receiveName
            // "A", the sender sees A的专属红包 and the other side sees 给A的专属红包.
            case 4:
                String name = bean.redPacketBean.receiveName + "的专属红包";
                mTvContent.setText(!msg.isSelf() ? "给" + name : name);
                mTvRedType.setText("专属红包");
                break;
        }

        // Received messages count as left-side, which decides the _r or _s drawable.
        setBackground(isReceive, redPacketBean.type == 4, redPacketBean);
//        status 状态 :  0:无操作 1:被领取 2:被退款 -1:无权限
        switch (bean.redPacketBean.status) {
            // Only exclusive packets show their amount while unclaimed; other types show an empty
            // status line.
            case 0:
                if (redPacketBean.type == 4) {
                    mTvStatus.setText("¥" + bean.redPacketBean.packetMoney);
                } else {
                    mTvStatus.setText("");
                }
                break;
            case 1:
                mTvStatus.setText(bean.isSelf() ? "已被领取" : "已领取");
                break;
            case 2:
                mTvStatus.setText(bean.isSelf() ? "红包已退款" : "红包已被退款");
                break;
            // The sender sees no text for -1, while others see the no-permission label.
            case -1:
                mTvStatus.setText(bean.isSelf() ? "" : "无权限");
                break;
        }
    }

    /**
     * Exclusive packets use the bg_or pair and others use the bg_red pair. The _r variant is for
     * received messages and the _s variant for sent ones.
     */
    private void setBackground(boolean isLeft, boolean isExclusive, RedPacketMessageBean.RedPacketBean bean) {
        if (isExclusive) {
            mRl.setBackgroundResource(isLeft ? R.drawable.bg_or_red_packet_r : R.drawable.bg_or_red_packet_s);
        } else {
            mRl.setBackgroundResource(isLeft ? R.drawable.bg_red_packet_r : R.drawable.bg_red_packet_s);
        }
    }
}
