// Stand-in for TUIContact's BlackListActivity: users the logged-in user blocked; a tap opens their profile.
package com.tencent.qcloud.tuikit.tuicontact.ui.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

import java.util.ArrayList;
import java.util.List;

import stubs.im.ImStore;

public class BlackListActivity extends Activity {
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("黑名单");
        list = new ListView(this);
        setContentView(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String me = TUILogin.getLoginUser();
        final List<ContactItemBean> users = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (me != null) for (String id : new ArrayList<>(ImStore.get().blacklist(me))) {
            ContactItemBean b = new ContactItemBean().load(me, id);
            users.add(b);
            names.add(b.getDisplayName());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((p, v, position, id) -> startActivity(new Intent()
                .setClassName(this, "com.lorrevel.module_message.ui.activity.chat.FriendProfileActivity")
                .putExtra("content", users.get(position))));
    }
}
