// Stand-in for TUIChat's base chat activity: reads chatId/chatName/chatType/faceUrl and hands a ChatInfo to initChat.
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tuicore.TUIConstants;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import stubs.im.ImStore;

public abstract class TUIBaseChatActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.empty_view);
        setContentView(container);
        init(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        init(intent);
    }

    private void init(Intent intent) {
        Bundle b = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        int type = b.getInt("chatType", ChatInfo.TYPE_C2C);
        ChatInfo info = TUIChatUtils.isGroupChat(type) ? new GroupInfo() : new ChatInfo();
        String id = b.getString("chatId");
        info.setId(id);
        info.setType(type);
        info.setFaceUrl(b.getString("faceUrl"));
        info.setChatName(TextUtils.isEmpty(b.getString("chatName")) ? displayName(id, type) : b.getString("chatName"));
        InputView.isCustomerService = TUIConstants.CUSTOM_SERVER_INFO.equals(id);
        InputView.isPaySys = TUIConstants.PAY_SYS_ACCOUNT.equals(id);
        initChat(info);
    }

    /** Group name, or the friend remark / nickname of the peer; the ID when none is known. */
    private static String displayName(String id, int type) {
        ImStore s = ImStore.get();
        if (id == null) return "";
        if (TUIChatUtils.isGroupChat(type)) {
            ImStore.Group g = s.group(id);
            return g == null || TextUtils.isEmpty(g.name) ? id : g.name;
        }
        String me = TUILogin.getLoginUser();
        String remark = me == null ? null : s.friends(me).get(id);
        if (!TextUtils.isEmpty(remark)) return remark;
        synchronized (s) {
            return s.hasUser(id) && !TextUtils.isEmpty(s.user(id).nick) ? s.user(id).nick : id;
        }
    }

    public abstract void initChat(ChatInfo chatInfo);
}
