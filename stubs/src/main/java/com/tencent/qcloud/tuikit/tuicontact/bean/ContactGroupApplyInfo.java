// Stand-in for TUIContact's ContactGroupApplyInfo: a request to join a group.
package com.tencent.qcloud.tuikit.tuicontact.bean;

import com.tencent.imsdk.v2.V2TIMGroupApplication;

import java.io.Serializable;

public class ContactGroupApplyInfo implements Serializable {
    private String fromUser, fromUserNickName, requestMsg;
    private V2TIMGroupApplication timGroupApplication;

    public String getFromUser() { return fromUser; }

    public void setFromUser(String s) { fromUser = s; }

    public String getFromUserNickName() { return fromUserNickName; }

    public void setFromUserNickName(String s) { fromUserNickName = s; }

    public String getRequestMsg() { return requestMsg; }

    public void setRequestMsg(String s) { requestMsg = s; }

    public V2TIMGroupApplication getTimGroupApplication() { return timGroupApplication; }

    public void setTimGroupApplication(V2TIMGroupApplication a) { timGroupApplication = a; }
}
