// Stand-in for TUISearch's SearchMainActivity: finds friends and joined groups by name or ID; a tap opens the chat.
package com.tencent.qcloud.tuikit.tuisearch.ui.page;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.util.ContactUtils;

import java.util.ArrayList;
import java.util.List;

import stubs.im.ImStore;

public class SearchMainActivity extends SearchPage {
    private final List<String> shownNames = new ArrayList<>();

    @Override
    void search(String text, List<String> keys, List<String> shown) {
        String me = TUILogin.getLoginUser();
        shownNames.clear();
        if (me == null) return;
        // Only friends and joined groups are matched here, by plain substring on ID or name;
        // TUISearch's own main page also searches chat history.
        for (String id : new ArrayList<>(ImStore.get().friends(me).keySet())) {
            String name = new ContactItemBean().load(me, id).getDisplayName();
            if (id.contains(text) || name.contains(text)) add("c2c_" + id, name, "联系人: " + name, keys, shown);
        }
        for (ImStore.Group g : ImStore.get().groupsOf(me))
            if (g.id.contains(text) || g.name.contains(text)) add("group_" + g.id, g.name, "群聊: " + g.name, keys, shown);
    }

    private void add(String key, String name, String line, List<String> keys, List<String> shown) {
        keys.add(key);
        shownNames.add(name);
        shown.add(line);
    }

    @Override
    void onPick(String key) {
        boolean group = key.startsWith("group_");
        ContactUtils.startChatActivity(key.substring(group ? 6 : 4), group ? 2 : 1, shownNames.get(keys.indexOf(key)), "");
    }
}
