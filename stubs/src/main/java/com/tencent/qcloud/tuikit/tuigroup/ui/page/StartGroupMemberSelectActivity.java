// Stand-in for TUIGroup's StartGroupMemberSelectActivity: pick users and hand them back with result code 3.
package com.tencent.qcloud.tuikit.tuigroup.ui.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.qcloud.tuicore.TUILogin;

import java.util.ArrayList;
import java.util.List;

import stubs.im.ImStore;

public class StartGroupMemberSelectActivity extends Activity {
    protected final ArrayList<String> ids = new ArrayList<>(), names = new ArrayList<>();
    protected ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        candidates(TUILogin.getLoginUser(), getIntent().getStringExtra("group_id"));
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            ArrayList<String> pickedIds = new ArrayList<>(), pickedNames = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < ids.size(); i++) if (checked.get(i)) { pickedIds.add(ids.get(i)); pickedNames.add(names.get(i)); }
            if (!pickedIds.isEmpty()) done(pickedIds, pickedNames);
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(ok);
        setContentView(root);
    }

    /** With "select_friends": friends not yet in the group; otherwise the group's other members. */
    protected void candidates(String me, String groupId) {
        ImStore s = ImStore.get();
        List<String> members = s.groupMembers(groupId);
        boolean friends = getIntent().getBooleanExtra("select_friends", false);
        for (String id : friends ? new ArrayList<>(s.friends(me).keySet()) : members) {
            if (id.equals(me) || friends && members.contains(id)) continue;
            ImStore.Member m = s.member(groupId, id);
            String nick = s.user(id).nick;
            ids.add(id);
            names.add(m != null && !m.nameCard.isEmpty() ? m.nameCard : nick.isEmpty() ? id : nick);
        }
    }

    /** The picked IDs as "list" (group info) and as "user_id_select" with "user_namecard_select" (chat @-mention). */
    protected void done(ArrayList<String> pickedIds, ArrayList<String> pickedNames) {
        setResult(3, new Intent().putExtra("list", pickedIds).putStringArrayListExtra("user_id_select", pickedIds)
                .putStringArrayListExtra("user_namecard_select", pickedNames));
        finish();
    }
}
