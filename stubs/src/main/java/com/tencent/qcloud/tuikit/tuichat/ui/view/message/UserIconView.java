// Stand-in for TUIChat's user icon view: a round avatar loaded from the first URL given.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.content.Context;
import android.widget.ImageView;

import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageProperties;

import java.util.List;

public class UserIconView extends ImageView {
    public UserIconView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setBackgroundColor(0xFFDDDDDD);
    }

    public void setIconUrls(List<Object> urls) {
        // Only the first URL is loaded here. TUIChat's view can combine several URLs into one grid
        // avatar.
        Object url = urls == null || urls.isEmpty() ? null : urls.get(0);
        GlideEngine.loadUserIcon(this, url == null ? null : url.toString(), MessageProperties.getInstance().getAvatarRadius());
    }
}
