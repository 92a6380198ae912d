// Stand-in for TUICore's LineControllerView: a settings row (name, content or hint, optional switch and arrow).
package com.tencent.qcloud.tuicore.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.R;

public class LineControllerView extends LinearLayout {
    private final TextView name, content, nav;
    private final Switch switcher;
    private CompoundButton.OnCheckedChangeListener checkListener;

    public LineControllerView(Context context) { this(context, null); }

    public LineControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        name = new TextView(context);
        content = new TextView(context);
        content.setGravity(Gravity.END);
        switcher = new Switch(context);
        nav = new TextView(context);
        nav.setText(" ›");
        addView(name);
        addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(switcher);
        addView(nav);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineControllerView);
        name.setText(a.getString(R.styleable.LineControllerView_lcv_name));
        content.setText(a.getString(R.styleable.LineControllerView_lcv_content));
        boolean isSwitch = a.getBoolean(R.styleable.LineControllerView_lcv_switch, false);
        switcher.setVisibility(isSwitch ? VISIBLE : GONE);
        nav.setVisibility(a.getBoolean(R.styleable.LineControllerView_lcv_nav, !isSwitch) ? VISIBLE : GONE);
        a.recycle();
        switcher.setOnCheckedChangeListener((b, checked) -> {
            if (checkListener != null) checkListener.onCheckedChanged(b, checked);
        });
    }

    public String getName() { return name.getText().toString(); }

    public void setName(String s) { name.setText(s); }

    public void setNameColor(int color) { name.setTextColor(color); }

    public String getContent() { return content.getText().toString(); }

    public void setContent(String s) { content.setText(s); }

    public String getHint() { return content.getHint() == null ? "" : content.getHint().toString(); }

    public void setHint(String s) { content.setHint(s); }

    public boolean isChecked() { return switcher.isChecked(); }

    /** Sets the switch without telling the check listener (only the user's taps are reported). */
    public void setChecked(boolean on) {
        CompoundButton.OnCheckedChangeListener l = checkListener;
        checkListener = null;
        switcher.setChecked(on);
        checkListener = l;
    }

    public void setCheckListener(CompoundButton.OnCheckedChangeListener l) {
        switcher.setVisibility(VISIBLE);
        checkListener = l;
    }

    public void setNavVisible(int visibility) { nav.setVisibility(visibility); }

    public void setCanNav(boolean canNav) {
        nav.setVisibility(canNav ? VISIBLE : GONE);
        setClickable(canNav);
    }
}
