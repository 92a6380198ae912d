// Stand-in for TUICore's TUIKitDialog: a chained-builder confirm dialog with a title and two buttons.
package com.tencent.qcloud.tuicore.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TUIKitDialog {
    private final Context context;
    private Dialog dialog;
    private TextView title;
    private LinearLayout buttons;
    private float widthRatio;

    public TUIKitDialog(Context context) { this.context = context; }

    public TUIKitDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        buttons = new LinearLayout(context);
        root.addView(title);
        root.addView(buttons);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        return this;
    }

    public TUIKitDialog setCancelable(boolean b) {
        dialog.setCancelable(b);
        return this;
    }

    public TUIKitDialog setCancelOutside(boolean b) {
        dialog.setCanceledOnTouchOutside(b);
        return this;
    }

    public TUIKitDialog setTitle(String s) {
        title.setText(s);
        return this;
    }

    public TUIKitDialog setDialogWidth(float ratio) {
        widthRatio = ratio;
        return this;
    }

    public TUIKitDialog setPositiveButton(String text, View.OnClickListener l) { return addButton(text, l); }

    public TUIKitDialog setNegativeButton(String text, View.OnClickListener l) { return addButton(text, l); }

    private TUIKitDialog addButton(String text, final View.OnClickListener l) {
        Button b = new Button(context);
        b.setText(text);
        b.setOnClickListener(v -> {
            if (l != null) l.onClick(v);
            dialog.dismiss();
        });
        buttons.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return this;
    }

    public void show() {
        dialog.show();
        if (widthRatio > 0 && dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
            dialog.getWindow().setAttributes(lp);
        }
    }

    public void dismiss() { dialog.dismiss(); }
}
