// Stand-in for TUIContact's ContactPresenter: the logged-in user's friends from the IM store, kept current.
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.ui.interfaces.IContactListView;

import java.util.ArrayList;
import java.util.List;

import stubs.im.ImStore;
import stubs.im.Ui;

public class ContactPresenter {
    /** The only list type: friends. */
    public static final int FRIEND_LIST = 4;
    private IContactListView view;
    private int dataSourceType = FRIEND_LIST;
    private final ImStore.Listener listener = (users, msg) -> {
        // Any type gives the friend list here, while TUIContact's presenter loads other lists,
        // such as groups or the blacklist, for other types.
        if (msg == null && users.contains(TUILogin.getLoginUser())) Ui.run(() -> loadDataSource(dataSourceType));
    };

    public void setContactListView(IContactListView view) { this.view = view; }

    public void setFriendListListener() {
        ImStore.get().removeListener(listener);
        ImStore.get().addListener(listener);
    }

    public void loadDataSource(int dataSourceType) {
        this.dataSourceType = dataSourceType;
        String me = TUILogin.getLoginUser();
        List<ContactItemBean> list = new ArrayList<>();
        if (me != null) for (String id : new ArrayList<>(ImStore.get().friends(me).keySet())) list.add(new ContactItemBean().load(me, id));
        if (view != null) view.onDataSourceChanged(list);
    }
}
