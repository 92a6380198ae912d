// Stand-in for the Tencent IM SDK's V2TIMGroupApplication: a request to join a group.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMGroupApplication implements Serializable {
    private final String groupID, fromUser;

    public V2TIMGroupApplication(String groupID, String fromUser) {
        this.groupID = groupID;
        this.fromUser = fromUser;
    }

    public String getGroupID() { return groupID; }

    public String getFromUser() { return fromUser; }
}
