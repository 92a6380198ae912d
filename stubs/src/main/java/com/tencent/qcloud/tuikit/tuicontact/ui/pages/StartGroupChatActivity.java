// Stand-in for TUIContact's StartGroupChatActivity: pick friends, create a group with them in the IM store and open its chat.
package com.tencent.qcloud.tuikit.tuicontact.ui.pages;

import android.text.TextUtils;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuicontact.util.ContactUtils;
import com.tencent.qcloud.tuikit.tuigroup.ui.page.StartGroupMemberSelectActivity;

import java.util.ArrayList;

import stubs.im.ImStore;

public class StartGroupChatActivity extends StartGroupMemberSelectActivity {
    /** The only type the app asks for (1) makes a public group: it has admins and its owner may dissolve it. */
    private static final String GROUP_TYPE = "Public";

    @Override
    protected void candidates(String me, String groupId) {
        for (String id : new ArrayList<>(ImStore.get().friends(me).keySet())) {
            String nick = ImStore.get().user(id).nick;
            ids.add(id);
            names.add(nick.isEmpty() ? id : nick);
        }
    }

    @Override
    protected void done(ArrayList<String> pickedIds, ArrayList<String> pickedNames) {
        String me = TUILogin.getLoginUser(), nick = ImStore.get().user(me).nick;
        pickedNames.add(0, nick.isEmpty() ? me : nick);
        String name = TextUtils.join("、", pickedNames);
        String id = ImStore.get().createGroup(me, GROUP_TYPE, name, pickedIds);
        ContactUtils.startChatActivity(id, 2, name, GROUP_TYPE);
        finish();
    }
}
