// Stand-in for TUIChat's MaxWidthFrameLayout: a FrameLayout no wider than maxWidthPx (0 = no limit).
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaxWidthFrameLayout extends FrameLayout {
    public int maxWidthPx;

    public MaxWidthFrameLayout(Context context) { this(context, null); }

    public MaxWidthFrameLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxWidthPx > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidthPx) {
            int mode = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidthPx, mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
