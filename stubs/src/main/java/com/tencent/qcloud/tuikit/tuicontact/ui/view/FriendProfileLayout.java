// Stand-in for TUIContact's FriendProfileLayout: only its button listener type is used.
package com.tencent.qcloud.tuikit.tuicontact.ui.view;

import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

/**
 * Not a view here, unlike TUIContact's.
 */
public class FriendProfileLayout {
    public interface OnButtonClickListener {
        void onStartConversationClick(ContactItemBean info);
    }
}
