// Stand-in for TUIGroup's IGroupMemberListener: the member grid's list/add/remove actions.
package com.tencent.qcloud.tuikit.tuigroup.ui.interfaces;

import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;

public interface IGroupMemberListener {
    void forwardListMember(GroupInfo info);

    void forwardAddMember(GroupInfo info);

    void forwardDeleteMember(GroupInfo info);
}
