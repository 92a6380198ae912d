/*
 * Parses the notice that someone opened a red packet. The custom element's JSON holds a pushData
 * string, which is itself JSON. Its fields feed RedPacketTipMessageHolder when it words the tip:
 * receiver nickUid, sender sendUid and name, packet id rid, redEnd for a fully claimed packet, and
 * type. The summary text is a fixed string.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.RedPacketTipReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import org.json.JSONObject;

public class RedPacketTipMessageBean extends TUIMessageBean {

    public int conversationType;
    public String nickName;
    /**
     * The uid and sender-name fields start as empty strings, so they are non-null if parsing stops
     * before they are assigned. The holder calls equals on nickUid.
     */
    public String nickUid = "";
    public boolean redEnd;
    public String rid;
    public String sendUid = "";
    public String sendUserName = "";
    public String toId;
    public String redEndTime;
    public int type;
    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String jsonstr = new String(v2TIMMessage.getCustomElem().getData());
        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
            // The opt getters fall back to an empty string, 0 or false for absent keys. An empty
            // or invalid pushData makes this constructor throw, which skips every assignment.
            JSONObject json=new JSONObject(jsonObject.optString("pushData"));
            conversationType=json.optInt("conversationType");
            nickName=json.optString("nickName");
            nickUid=json.optString("nickUid");
            redEnd=json.optBoolean("redEnd");
            rid=json.optString("rid");
            sendUid=json.optString("sendUid");
            sendUserName=json.optString("sendUserName");
            toId=json.optString("toId");
            redEndTime=json.optString("redEndTime");
            type=json.optInt("type");
        } catch (Exception e) {

        }
    setExtra("[已领取红包]");
}

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return RedPacketTipReplyQuoteBean.class;
    }


}
