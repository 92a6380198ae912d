// Stand-in for TUIConversation's IConversationListAdapter: what the conversation presenter tells a list.
package com.tencent.qcloud.tuikit.tuiconversation.ui.interfaces;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.List;

public interface IConversationListAdapter {
    ConversationInfo getItem(int position);

    void onLoadingStateChanged(boolean isLoading);

    void onDataSourceChanged(List<ConversationInfo> conversationInfoList);

    void onViewNeedRefresh();

    void onItemRemoved(ConversationInfo conversationInfo);

    void onItemInserted(ConversationInfo conversationInfo);

    void onItemChanged(ConversationInfo conversationInfo);

    void onItemRangeChanged(int startPosition, int itemCount);
}
