// Stand-in for TUICore's ShadeImageView: an ImageView clipped to rounded corners.
package com.tencent.qcloud.tuicore.component.gatherimage;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class ShadeImageView extends ImageView {
    private int radius;

    public ShadeImageView(Context context) { this(context, null); }

    public ShadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    public int getRadius() { return radius; }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidateOutline();
    }
}
