/*
 * Renders the one-line notice that a red packet was opened, worded by the logged-in user's role,
 * with one 红包 made a coloured link to the packet's detail screen. layoutVariableViews stretches
 * the row, hides avatars and the name, and stores the bean in a field. It then routes to openedRp,
 * othersOpenedRp or others. Those methods build the text and pass the link's character range to
 * setSpannableText. The click handler reads the same stored bean, so the last message bound
 * decides which packet opens.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedPacketTipMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MaxWidthFrameLayout;

public class RedPacketTipMessageHolder extends MessageContentHolder {
    public RedPacketTipMessageHolder(View itemView) {
        super(itemView);
        mTvMessage = itemView.findViewById(R.id.tv_message);
    }

    private TextView mTvMessage;

    /**
     * This field is set on every bind and read by the text builders and the click span.
     */
    private RedPacketTipMessageBean bean;

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_red_package_tip;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (!(msg instanceof RedPacketTipMessageBean)) {
            return;
        }
        // 设置frameView的宽度
        ViewGroup.LayoutParams layoutParams = msgContentLinear.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        msgContentLinear.setLayoutParams(layoutParams);
        layoutParams = msgContentFrame.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ((MaxWidthFrameLayout) msgContentFrame).maxWidthPx = 0;
        msgContentFrame.setLayoutParams(layoutParams);
        // 设置背景
        leftUserIcon.setVisibility(View.GONE);
        rightUserIcon.setVisibility(View.GONE);
        usernameText.setVisibility(View.GONE);
        msgContentFrame.setPadding(0, 0, 0, 0);
        msgContentFrame.setBackgroundResource(R.color.transparent);
        // 获取tips
    bean=(RedPacketTipMessageBean)msg;
        // The checks run in order, receiver first. Claiming one's own packet therefore reaches
        // openedRp with isSelfSend true, never othersOpenedRp.
        if(V2TIMManager.getInstance()
                .getLoginUser().equals(bean.nickUid)){
    openedRp(V2TIMManager.getInstance()
            .getLoginUser().equals(bean.sendUid));
        }else if(V2TIMManager.getInstance()
            .getLoginUser().equals(bean.sendUid)){
            othersOpenedRp();
        }else{
            others();
        }
    }

    /**
     * Builds the text for the logged-in user as receiver. For the forms ending in 红包, the span
     * covers those last two characters.
     */
    private void openedRp(boolean isSelfSend){
        String tips;
        if(isSelfSend){
            if(bean.redEnd) tips = "你领取了自己的红包，你的红包已被领完";
            else tips = "你领取了自己的红包";
        }else{
            tips = "你领取了"+bean.sendUserName+"的红包";
        }
        setSpannableText(tips,tips.length()-2,tips.length());
    }


    public String getSendNickName() {
        if (belongToMe()) {
            return "自己";
        }
        return getDisplayName();
    }



    /**
     * Looks only at the tip message's own sender. In a group it tries name card, friend remark,
     * nickname and then sender id, skipping each one that is empty. In a one-to-one chat it
     * returns the fixed word 你.
     */
    private String getDisplayName() {
//        群聊为发送者名称，单聊为"你"
        if (bean.isGroup()) {
            if (!TextUtils.isEmpty(bean.getNameCard())) {
                return bean.getNameCard();
            } else if (!TextUtils.isEmpty(bean.getFriendRemark())) {
                return bean.getFriendRemark();
            } else if (!TextUtils.isEmpty(bean.getNickName())) {
                return bean.getNickName();
            } else {
                return bean.getSender();
            }
        } else {
            return "你";
        }
    }

/**
 * Handles the logged-in user as sender. With redEnd, the text ends in 红包，你的红包已被领完, which is eleven
 * characters, so length-11 to length-9 selects the first 红包. Otherwise the last two characters are
 * selected.
 */
private void othersOpenedRp(){
    String tips;
    if(bean.redEnd){
        tips=getDisplayName()+"领取了你的红包，你的红包已被领完";
        setSpannableText(tips,tips.length()-11,tips.length()-9);
    }else{
        tips=getDisplayName()+"领取了你的红包";
        setSpannableText(tips,tips.length()-2,tips.length());
    }
}
    /**
     * Handles the case where neither receiver nor sender is the logged-in user. isSelfSend means
     * the receiver opened their own packet.
     */
    private void others(){
        String tips;
        boolean isSelfSend = bean.nickUid.equals(bean.sendUid);
        if(bean.redEnd){
            if(isSelfSend) tips = getDisplayName()+"领取了自己的红包，"+getDisplayName()+"的红包已被领完";
            else tips = getDisplayName()+"领取了"+bean.sendUserName+"的红包，"+bean.sendUserName+"的红包已被领完";
            // The span is the first 红包; the name after it is the one the text holds.
            String name = isSelfSend ? getDisplayName() : bean.sendUserName;
            // From the first 红包 onward the text is 红包，name的红包已被领完, which is the name's length plus
            // 10 characters. With a two-character name, the span runs from length-12 to length-10.
            setSpannableText(tips,tips.length()-(name.length()+10),tips.length()-(name.length()+8));
        }else{
            if(isSelfSend) tips = getDisplayName()+"领取了自己的红包";
            else tips = getDisplayName() + "领取了" + bean.sendUserName + "的红包";
            setSpannableText(tips,tips.length()-2,tips.length());
        }
    }
    /**
     * 是否同时含有领取者和发送者 id
     *
     * @return
     */
    private boolean validAttachment() {
        return (!TextUtils.isEmpty(bean.nickUid) && !TextUtils.isEmpty(bean.sendUid));
    }

    /**
     * is my tip
     *
     * @return true or false
     */
    private boolean belongToMe() {
        // Returns true when the logged-in user is either the receiver or the sender, and false
        // when either id is null.
        return bean.nickUid != null && bean.sendUid != null && (bean.nickUid.equals(V2TIMManager.getInstance()
                .getLoginUser()) || bean.sendUid.equals(V2TIMManager.getInstance()
                .getLoginUser()));
    }

    /**
     * The span covers [start, end) and excludes text typed at either edge. LinkMovementMethod is
     * needed for taps on the span to reach its onClick.
     */
    private void setSpannableText(String content, int start, int end) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new RpDetailClickableSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        mTvMessage.setText(spannableString);
    }

    /**
     * Opens a detail activity by class name through ComponentName and passes the packet id as the
     * extra "rid".
     */
    private class RpDetailClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
         // One-to-one chats and type 3 packets open the common detail screen, while other group
         // packets open the group detail screen.
         if (!bean.isGroup() || bean.type==3){
                intent.setComponent(new ComponentName(mTvMessage.getContext(),
                        "com.lorrevel.module_message.ui.activity.redpacket.RedPackageCommonDetailActivity"));
            }else {
                intent.setComponent(new ComponentName(mTvMessage.getContext(),
                        "com.lorrevel.module_message.ui.activity.redpacket.RedPackageDetailActivity"));
            }
            intent.putExtra("rid",bean.rid);
            mTvMessage.getContext().startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#43CD80"));
            ds.setUnderlineText(false);
        }
    }
}
