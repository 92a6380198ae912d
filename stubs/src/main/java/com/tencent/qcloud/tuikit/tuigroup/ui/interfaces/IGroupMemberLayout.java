// Stand-in for TUIGroup's IGroupMemberLayout: a screen showing one group and told about its changes.
package com.tencent.qcloud.tuikit.tuigroup.ui.interfaces;

import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;

public interface IGroupMemberLayout {
    Object getTitleBar();

    void setParentLayout(Object parent);

    void onGroupInfoChanged(GroupInfo dataSource);

    /** key: 1 name, 2 notice, 3 join option, 17 own name card. */
    void onGroupInfoModified(Object value, int key);
}
