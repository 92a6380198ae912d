// Stand-in for TUICore's PopupInputCard: a pop-up with a title, a text field and an OK button.
package com.tencent.qcloud.tuicore.component.popupcard;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PopupInputCard {
    public interface OnClickListener {
        void onClick(String result);
    }

    private final PopupWindow window;
    private final TextView title;
    private final EditText edit;
    private OnClickListener positive;

    public PopupInputCard(Activity activity) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        title = new TextView(activity);
        edit = new EditText(activity);
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        root.addView(title);
        root.addView(edit);
        root.addView(ok);
        window = new PopupWindow(root, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        ok.setOnClickListener(v -> {
            if (positive != null) positive.onClick(edit.getText().toString());
            window.dismiss();
        });
    }

    public void setTitle(String s) { title.setText(s); }

    public void setContent(String s) { edit.setText(s); }

    public void setOnPositive(OnClickListener l) { positive = l; }

    public void show(View anchor, int gravity) { window.showAtLocation(anchor, gravity, 0, 0); }
}
