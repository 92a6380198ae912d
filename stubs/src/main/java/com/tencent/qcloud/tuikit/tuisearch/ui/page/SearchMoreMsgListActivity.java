// Stand-in for TUISearch's SearchMoreMsgListActivity: finds text in one conversation's history ("search_data_bean").
package com.tencent.qcloud.tuikit.tuisearch.ui.page;

import android.os.Bundle;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean;

import java.util.List;

import stubs.im.ImStore;

public class SearchMoreMsgListActivity extends SearchPage {
    private String conversationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SearchDataBean b = (SearchDataBean) getIntent().getSerializableExtra("search_data_bean");
        if (b != null) {
            setTitle(b.getTitle());
            conversationId = b.isGroup() ? "group_" + b.getGroupID() : "c2c_" + b.getUserID();
        }
    }

    @Override
    void search(String text, List<String> keys, List<String> shown) {
        String me = TUILogin.getLoginUser();
        if (me == null || conversationId == null) return;
        for (ImStore.Msg m : ImStore.get().messages(me, conversationId)) {
            TUIMessageBean bean = ChatMessageBuilder.buildMessage(V2TIMMessage.of(m));
            String s = bean.onGetDisplayString();
            if (s != null && s.contains(text)) {
                keys.add(m.id);
                shown.add(bean.getUserDisplayName() + ": " + s);
            }
        }
    }

    /**
     * Tapping a message result does nothing in this stub, whereas TUISearch's page opens that
     * conversation at the picked message.
     */
    @Override
    void onPick(String key) {
    }
}
