/*
 * Reads a transfer's fields from its custom JSON data, then labels the extra by status.
 */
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
            JSONObject jsonObject = new JSONObject(new String(message.getCustomElem().getData()));
            // The opt getters give 0 or an empty string for missing fields and never throw. Only
            // bad JSON skips the block, which leaves every field at its initializer.
            type = jsonObject.optInt("type");
            status = jsonObject.optInt("status");
            money = jsonObject.optString("money");
            tpid = jsonObject.optString("tpid");
            toUid = jsonObject.optString("toUid");
            sendUid = jsonObject.optString("sendUid");
            remark = jsonObject.optString("remark");
            msgID = jsonObject.optString("msgID");
        } catch (Exception ignored) {
        }
        // Only status 1 gets the received label. A status of 0, which is also what missing or
        // unparsable data leaves, gets the plain one.
        setExtra(status == 1 ? "[转账已收款]" : "[转账]");
    }
}
