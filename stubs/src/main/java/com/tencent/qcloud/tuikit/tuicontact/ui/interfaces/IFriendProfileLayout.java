// Stand-in for TUIContact's IFriendProfileLayout: shows a profile the presenter loaded.
package com.tencent.qcloud.tuikit.tuicontact.ui.interfaces;

import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

public interface IFriendProfileLayout {
    void onDataSourceChanged(ContactItemBean bean);
}
