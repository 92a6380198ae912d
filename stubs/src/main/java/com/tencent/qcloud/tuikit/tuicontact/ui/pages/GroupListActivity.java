// Stand-in for TUIContact's GroupListActivity: the groups the logged-in user is in; a tap opens the group chat.
package com.tencent.qcloud.tuikit.tuicontact.ui.pages;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuicontact.util.ContactUtils;

import java.util.ArrayList;
import java.util.List;

import stubs.im.ImStore;

public class GroupListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("群聊");
        final List<ImStore.Group> groups = TUILogin.getLoginUser() == null ? new ArrayList<ImStore.Group>() : ImStore.get().groupsOf(TUILogin.getLoginUser());
        List<String> names = new ArrayList<>();
        for (ImStore.Group g : groups) names.add(g.name.isEmpty() ? g.id : g.name);
        ListView lv = new ListView(this);
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv.setOnItemClickListener((p, v, position, id) -> ContactUtils.startChatActivity(groups.get(position).id, 2, names.get(position), groups.get(position).type));
        setContentView(lv);
    }
}
