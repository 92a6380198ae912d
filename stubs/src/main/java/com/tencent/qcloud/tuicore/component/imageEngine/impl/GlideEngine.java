// Stand-in for TUICore's GlideEngine: loads avatars with Glide, optionally with rounded corners and a placeholder.
package com.tencent.qcloud.tuicore.component.imageEngine.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideEngine {
    public static void loadUserIcon(ImageView view, String url) {
        loadUserIcon(view, url, 0, 0);
    }

    public static void loadUserIcon(ImageView view, String url, int radius) {
        loadUserIcon(view, url, 0, radius);
    }

    public static void loadUserIcon(ImageView view, String url, int defaultResId, int radius) {
        RequestOptions o = new RequestOptions();
        if (defaultResId != 0) o = o.placeholder(defaultResId).error(defaultResId);
        if (radius > 0) o = o.transform(new RoundedCorners(radius));
        RequestBuilder<?> b = url == null || url.isEmpty() ? Glide.with(view.getContext().getApplicationContext()).load(defaultResId == 0 ? null : defaultResId)
                : Glide.with(view.getContext().getApplicationContext()).load(url);
        b.apply(o).into(view);
    }
}
