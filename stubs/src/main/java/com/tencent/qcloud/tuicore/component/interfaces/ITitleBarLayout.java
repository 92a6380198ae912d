// Stand-in for TUICore's ITitleBarLayout: a title bar with left, middle and right parts.
package com.tencent.qcloud.tuicore.component.interfaces;

public interface ITitleBarLayout {
    enum Position { LEFT, MIDDLE, RIGHT }

    void setTitle(String title, Position position);
}
