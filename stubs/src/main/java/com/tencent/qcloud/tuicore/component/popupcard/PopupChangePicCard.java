// Stand-in for TUICore's PopupChangePicCard: a pop-up offering camera (1) or album (2).
package com.tencent.qcloud.tuicore.component.popupcard;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class PopupChangePicCard {
    public interface OnClickListener {
        void onClick(int type);
    }

    private PopupWindow window;
    private OnClickListener positive;

    public PopupChangePicCard(Activity activity) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        String[] labels = {"拍照", "从相册选择", "取消"};
        for (int i = 0; i < labels.length; i++) {
            final int type = i + 1;
            Button b = new Button(activity);
            b.setText(labels[i]);
            b.setOnClickListener(v -> {
                window.dismiss();
                if (type < 3 && positive != null) positive.onClick(type);
            });
            root.addView(b);
        }
        window = new PopupWindow(root, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    }

    public void setOnPositive(OnClickListener l) { positive = l; }

    public void show(View anchor, int gravity) { window.showAtLocation(anchor, gravity, 0, 0); }
}
