/*
 * Builds a red-packet chat bean from a custom IM message. The outer JSON gives the sender's avatar
 * URL, nickname, a type and an encrypted pushData string. pushData is decrypted with a fixed
 * public key, and Gson maps the resulting JSON onto RedPacketBean. RedPacketMessageHolder reads
 * that object to draw the bubble. The display string is a fixed localized summary stored as the
 * extra.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.RedPacketReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.RSAUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class RedPacketMessageBean extends TUIMessageBean {
    public String faceUrl;

    public String nickName;

    public int type;

    public String pushData;

    public RedPacketBean redPacketBean;

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String jsonstr = new String(v2TIMMessage.getCustomElem().getData());
        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
            faceUrl = jsonObject.optString("faceUrl");
            nickName = jsonObject.optString("nickName");
            type = jsonObject.optInt("type");
            // optString returns an empty string for a missing key, so pushData is never null here.
            // A decryption or Gson failure is caught and leaves redPacketBean null until the
            // fallback below.
            pushData = jsonObject.optString("pushData");

            String result = RSAUtils.decryptByPublicKey(pushData,
                    com.lorrevel.common_base.constants.Constants.INSTANCE.getRED_PACKET_PUBLIC_KEY());
            redPacketBean = new Gson().fromJson(result, RedPacketBean.class);
        } catch (Exception e) {
        }
        // A payload that does not open still gets a (blank) packet, so its row can be drawn.
        if (redPacketBean == null) redPacketBean = new RedPacketBean();
        setExtra(TUIChatService.getAppContext().getString(R.string.red_packet_extra));
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return RedPacketReplyQuoteBean.class;
    }

    /**
     * Holds the decrypted packet details. RedPacketMessageHolder may overwrite status from the
     * message's local custom data. The class is Serializable, so instances can go through Java
     * serialization.
     */
    public static class RedPacketBean implements Serializable {

        public String casually;
        public String conversationType;
        public String id;
        public String packetMoney;//- 红包金额
        public int packetNum;
        public String receiveId;
        public String receiveName;//- 专属红包的接收者昵称
        public String redDescribe;//- 红包描述
        public String rid;
        public String sendHeadUrl;
        public String sendName;//- 发送者昵称
        public int status;//- 0:无操作 1:被领取 2:被退款 -1:无权限
        public int type;//- 1、3:云逸红包 2:拼运气红包 4:专属红包
        public String uid;

    }
}
