// Stand-in for TUIContact's IndexBar: the A-Z side bar of a member list (drawn empty here).
package com.tencent.qcloud.tuikit.tuicontact.component.indexlib.IndexBar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IndexBar extends View {
    public IndexBar(Context context, AttributeSet attrs) { super(context, attrs); }
}
