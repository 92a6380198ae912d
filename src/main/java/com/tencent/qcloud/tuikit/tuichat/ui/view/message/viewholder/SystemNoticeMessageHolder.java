/*
 * Renders a system notice row in the chat list. The constructor caches the title, time, text and
 * image views, and the list calls layoutVariableViews on each bind, including when a row is
 * recycled. It stretches the content containers to full width, hides the avatar and name, drops
 * padding and background, then fills the title and formatted time. Content starting with "http" is
 * loaded as an image with Glide, any other content is shown as text, and empty content shows
 * neither.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SystemNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MaxWidthFrameLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemNoticeMessageHolder extends MessageContentHolder {
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvContent;
    private ImageView mIvContent;
    public SystemNoticeMessageHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mIvContent = itemView.findViewById(R.id.iv_content);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_system_notice;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        // Beans of any other type leave the row exactly as it was.
        if (!(msg instanceof SystemNoticeMessageBean))  {
            return;
        }

        SystemNoticeMessageBean bean = (SystemNoticeMessageBean) msg;
        // The linear container and the frame are both set to MATCH_PARENT so the notice spans the
        // row's width.
        ViewGroup.LayoutParams contentLinearLayoutParams = msgContentLinear.getLayoutParams();
        contentLinearLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        msgContentLinear.setLayoutParams(contentLinearLayoutParams);
        MaxWidthFrameLayout frameLayout = (MaxWidthFrameLayout) msgContentFrame;
        ViewGroup.LayoutParams contentFrameLayoutParams = msgContentFrame.getLayoutParams();
        contentFrameLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The frame's max width is set to 0 at the same time as its width is widened.
        frameLayout.maxWidthPx = 0;
        msgContentFrame.setLayoutParams(contentFrameLayoutParams);

        leftUserIcon.setVisibility(View.GONE);
        usernameText.setVisibility(View.GONE);

        msgContentFrame.setPadding(0,0,0,0);
        msgContentFrame.setBackgroundResource(R.color.transparent);

        mTvTitle.setText(bean.title);
        mTvTime.setText(formatDate(bean.time));
        // A notice without content shows neither view, whatever this recycled row showed before.
        mTvContent.setVisibility(View.GONE);
        mIvContent.setVisibility(View.GONE);
        if (TextUtils.isEmpty(bean.content)) return;
        if (bean.content.startsWith("http")) {
            mTvContent.setVisibility(View.GONE);
            mIvContent.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mIvContent.getLayoutParams();
            // The application context ties this Glide request to the app's lifecycle rather than
            // to this view's screen.
            Glide.with(TUILogin.getAppContext())
                    .load(bean.content)
                    .apply(new RequestOptions().override(layoutParams.width, Integer.MAX_VALUE))
                    .into(mIvContent);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mIvContent.setVisibility(View.GONE);
            mTvContent.setText(bean.content);
        }
    }

    /**
     * Treats time as epoch milliseconds and formats it in the default time zone, for example 0
     * gives "1970-01-01 00:00:00" in UTC. A new formatter is built on every call.
     */
    public String formatDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }
}
