// Stand-in for TUIChat's FaceManager: shows message text; emoji codes such as [微笑] are kept as text.
package com.tencent.qcloud.tuikit.tuichat.component.face;

import android.widget.TextView;

import java.util.regex.Pattern;

public class FaceManager {
    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");

    /** Sets the text and tells whether it holds emoji codes. */
    public static boolean handlerEmojiText(TextView view, String text, boolean typing) {
        view.setText(text);
        return text != null && EMOJI.matcher(text).find();
    }
}
