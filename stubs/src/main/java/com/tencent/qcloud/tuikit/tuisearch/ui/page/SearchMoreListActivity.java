// Stand-in for TUISearch's SearchMoreListActivity: finds friends by ID, nickname or remark; a tap opens the profile.
package com.tencent.qcloud.tuikit.tuisearch.ui.page;

import android.content.Intent;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

import java.util.ArrayList;
import java.util.List;

import stubs.im.ImStore;

public class SearchMoreListActivity extends SearchPage {
    @Override
    void search(String text, List<String> keys, List<String> shown) {
        String me = TUILogin.getLoginUser();
        if (me == null) return;
        for (String id : new ArrayList<>(ImStore.get().friends(me).keySet())) {
            ContactItemBean b = new ContactItemBean().load(me, id);
            if (id.contains(text) || b.getNickName().contains(text) || b.getRemark().contains(text)) {
                keys.add(id);
                shown.add(b.getDisplayName());
            }
        }
    }

    @Override
    void onPick(String key) {
        startActivity(new Intent().setClassName(this, "com.lorrevel.module_message.ui.activity.chat.FriendProfileActivity")
                .putExtra("content", new ContactItemBean().load(TUILogin.getLoginUser(), key)));
    }
}
