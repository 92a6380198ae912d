package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

/**
 * A money transfer ({type, status, money, tpid, toUid, sendUid, remark}).
 */
public class TransferMessageBean extends TUIMessageBean {
    public int type, status;
    public String money = "", tpid = "", toUid = "", sendUid = "", remark = "", msgID = "";

    @Override
    public void onProcessMessage(V2TIMMessage message) {
        try {
            JSONObject o = new JSONObject(new String(message.getCustomElem().getData()));
            type = o.optInt("type");
            status = o.optInt("status");
            money = o.optString("money");
            tpid = o.optString("tpid");
            toUid = o.optString("toUid");
            sendUid = o.optString("sendUid");
            remark = o.optString("remark");
            msgID = o.optString("msgID");
        } catch (Exception ignored) {
        }
        setExtra(status == 1 ? "[转账已收款]" : "[转账]");
    }
}
