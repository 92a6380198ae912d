/*
 * Shows a centered red-packet dialog with the sender's avatar and nickname, a message line, an
 * open button and a details link, and reports taps to an OnClickRedListener. onCreate must run
 * initView, initData and initEvent in that order, because loading data and wiring clicks both use
 * the views that initView finds. Tapping open creates a FrameAnimation over mImgResIds and calls
 * clickRed. The animation stays referenced in mFrameAnimation, which blocks further open taps
 * until stopAnim releases it. setHintText, the close button and the details link all go through
 * stopAnim, and close and details also dismiss the dialog.
 */
package com.lorrevel.module_message.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrevel.common_base.util.ImageLoader;
import com.lorrevel.module_message.R;
import com.lorrevel.module_message.widget.FrameAnimation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedPacketMessageBean;

import java.util.Arrays;
import java.util.List;

/**
 * 作用：收到红包显示
 */
public class RedDialog extends Dialog {
    /**
     * Besides being passed to the Dialog base, this context supplies the class name checked in
     * initView and is used to load the avatar and the entrance animation.
     */
    private Context mContext;

    /**
     * Supplies the sender uid, which is used both to fetch the nickname and avatar and to compare
     * with the logged-in user, and the description shown under the name.
     */
    private RedPacketMessageBean mRedDialogBean;
    private ImageView mAvatarIv;
    private ImageView mOpenIv;
    private ImageView mCloseIv;
    private TextView mNameTv;
    private TextView mContentTv;
    private RelativeLayout mRedRl;
    private FrameAnimation mFrameAnimation;
    private OnClickRedListener mOnClickRedListener;
    private TextView mRedTailTv;//查收详情
    private boolean isMySend;//是不是我发的消息
    /**
     * Defaults to true for the two shorter constructors. When false, the open button is hidden,
     * the details link is forced visible and the description is not filled in.
     */
    private boolean isShowOpen = true;

    /**
     * These frames are handed to FrameAnimation in this order. There are 13 entries: packet7
     * appears twice in a row and packet4 appears again after packet9, so array indexes do not
     * match the numbers in the names.
     */
    private int[] mImgResIds = {
            R.drawable.icon_open_red_packet1,
            R.drawable.icon_open_red_packet2,
            R.drawable.icon_open_red_packet3,
            R.drawable.icon_open_red_packet4,
            R.drawable.icon_open_red_packet5,
            R.drawable.icon_open_red_packet6,
            R.drawable.icon_open_red_packet7,
            R.drawable.icon_open_red_packet7,
            R.drawable.icon_open_red_packet8,
            R.drawable.icon_open_red_packet9,
            R.drawable.icon_open_red_packet4,
            R.drawable.icon_open_red_packet10,
            R.drawable.icon_open_red_packet11,

    };

    public RedDialog(Context context, RedPacketMessageBean redDialogBean, OnClickRedListener onClickRedListener) {
        super(context, R.style.RedDialog);
        mContext = context;
        mRedDialogBean = redDialogBean;
        mOnClickRedListener = onClickRedListener;
    }

    /**
     * isMySend only shows the details link when the context's class name contains
     * "MucChatActivity".
     */
    public RedDialog(Context context, RedPacketMessageBean redDialogBean, OnClickRedListener onClickRedListener, boolean isMySend) {
        super(context, R.style.RedDialog);
        mContext = context;
        mRedDialogBean = redDialogBean;
        mOnClickRedListener = onClickRedListener;
        this.isMySend = isMySend;
    }

    /**
     * This is the only constructor that can set isShowOpen to false.
     */
    public RedDialog(Context context, RedPacketMessageBean redDialogBean, OnClickRedListener onClickRedListener, boolean isMySend,boolean isShowOpen) {
        super(context, R.style.RedDialog);
        mContext = context;
        mRedDialogBean = redDialogBean;
        mOnClickRedListener = onClickRedListener;
        this.isMySend = isMySend;
        this.isShowOpen = isShowOpen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before initView, because every findViewById there reads this
        // layout.
        setContentView(R.layout.dialog_red_packet);

        initView();

        initData();

        initEvent();

        // The window parameters are read and written back unchanged, so only the gravity call
        // changes placement.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * The details link's visibility is decided in three steps, and later steps override earlier
     * ones. It is visible in a MucChatActivity context when isMySend is true. It is then forced
     * visible when the logged-in user is the packet's sender, or when isShowOpen is false.
     * Example: with isShowOpen true, isMySend false and the login user equal to uid, the link is
     * VISIBLE; with a different uid it stays GONE.
     */
    private void initView() {
        mRedRl = findViewById(R.id.rl_red);
        mAvatarIv = findViewById(R.id.iv_avatar);
        mNameTv = findViewById(R.id.tv_name);
        mContentTv = findViewById(R.id.tv_msg);
        mOpenIv = findViewById(R.id.iv_open);
        mCloseIv = findViewById(R.id.iv_close);

        mRedTailTv = findViewById(R.id.tv_red_tail);
        Log.e("zx", "initView: " + (mContext.getClass().toString().contains("MucChatActivity")&&isMySend));
        mRedTailTv.setVisibility(mContext.getClass().toString().contains("MucChatActivity")&&isMySend ? View.VISIBLE : View.GONE);
        mOpenIv.setVisibility(isShowOpen? View.VISIBLE:View.GONE);
        if (isShowOpen) {

            // The sender's own packet gets the details link whether or not the activity check
            // above passed.
            if(V2TIMManager.getInstance().getLoginUser().equals(mRedDialogBean.redPacketBean.uid)){
                mRedTailTv.setVisibility(View.VISIBLE);
            }
        } else {
            mRedTailTv.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // This is an asynchronous lookup for the single sender uid. The name and avatar keep their
        // layout defaults until onSuccess runs, and they stay that way if onError fires, because
        // onError does nothing.
        V2TIMManager.getInstance().getUsersInfo(Arrays.asList(mRedDialogBean.redPacketBean.uid), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                // Only one uid was requested, so the first entry is taken as the sender.
                V2TIMUserFullInfo v2TIMUserFullInfo = v2TIMUserFullInfos.get(0);
                ImageLoader.INSTANCE.load(mContext, v2TIMUserFullInfo.getFaceUrl(), mAvatarIv, R.drawable.icon_default_avatar);
                mNameTv.setText(v2TIMUserFullInfo.getNickName() + "的红包");
            }

            @Override
            public void onError(int code, String desc) {

            }
        });

        // Without the open button, the message text is only enlarged to 25 sp and its content is
        // not set here; it is left to the layout or to a later setHintText.
        if (!isShowOpen) {
            mContentTv.setTextSize(25);
        } else {
            mContentTv.setText(mRedDialogBean.redPacketBean.redDescribe);
        }
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_red);
        mRedRl.setAnimation(animation);
    }

    /**
     * Switches the dialog to a result state: stops any open animation, replaces the message, shows
     * the details link and hides the open button. The views are assigned in initView, so this
     * works only after onCreate has run.
     */
    public void setHintText(String hint){
        stopAnim();
        mContentTv.setText(hint);
        mRedTailTv.setVisibility(View.VISIBLE);
        mOpenIv.setVisibility(View.GONE);
    }

    private void initEvent() {
        // Calls clickTail first, then releases any animation and dismisses the dialog.
        mRedTailTv.setOnClickListener(v -> {
            mOnClickRedListener.clickTail();
            stopAnim();
            dismiss();
        });
        mOpenIv.setOnClickListener(view -> {
            // A non-null animation means open was already tapped and has not been stopped, so
            // repeated taps neither restart the animation nor call clickRed again.
            if (mFrameAnimation != null) {
                return;
            }
            startAnim();
            if (mOnClickRedListener != null) {
                mOnClickRedListener.clickRed();
            }
        });

        mCloseIv.setOnClickListener(view -> {
            stopAnim();
            dismiss();
        });

    }

    private void startAnim() {
        // Stores the animation in mFrameAnimation, which the open handler checks and stopAnim
        // clears.
        mFrameAnimation = new FrameAnimation(mOpenIv, mImgResIds, 125, true);
        mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onAnimationRepeat() {

            }

            @Override
            public void onAnimationPause() {
                // When paused, the button background is reset to the first frame instead of
                // whichever frame was current.
                mOpenIv.setBackgroundResource(R.drawable.icon_open_red_packet1);
            }
        });
    }

    /**
     * Does nothing when no animation exists, so close, details and setHintText can each call it.
     * Otherwise it pauses and releases the animation and drops the reference, so the open button
     * accepts a new tap.
     */
    public void stopAnim(){
        if (mFrameAnimation != null) {
            mFrameAnimation.pauseAnimation();
            mFrameAnimation.release();
            mFrameAnimation = null;
        }
    }

    /**
     * clickRed fires on each accepted open tap and clickTail fires on a tap of the details link.
     */
    public interface OnClickRedListener {
        void clickRed();
        void clickTail();
    }
}
