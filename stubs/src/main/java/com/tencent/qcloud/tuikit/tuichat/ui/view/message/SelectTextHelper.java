// Stand-in for TUIChat's SelectTextHelper: a long press on a message text selects all of it and reports the selection.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.view.View;
import android.widget.TextView;

public class SelectTextHelper {
    public interface OnSelectListener {
        void onTextSelected(CharSequence content);

        void onSelectAllShowCustomPop();

        void onScrolling();

        void onReset();

        void onDismissCustomPop();

        void onDismiss();

        void onClick(View v);

        void onClickUrl(String url);

        void onLongClick(View v);
    }

    private final TextView textView;
    private final int selectedColor;
    private OnSelectListener listener;

    private SelectTextHelper(Builder b) {
        textView = b.textView;
        selectedColor = b.selectedColor;
        textView.setOnLongClickListener(v -> {
            textView.setBackgroundColor(selectedColor);
            if (listener != null) {
                listener.onLongClick(v);
                listener.onTextSelected(textView.getText());
            }
            return true;
        });
        textView.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
        });
    }

    public void setSelectListener(OnSelectListener l) { listener = l; }

    public void reset() {
        textView.setBackgroundColor(0);
        if (listener != null) listener.onReset();
    }

    public static class Builder {
        private final TextView textView;
        private int selectedColor;

        public Builder(TextView textView) { this.textView = textView; }

        /**
         * These options are accepted and ignored, so `build()` only records the selected color. On
         * a long press this stub just tints the whole view and reports all of its text. TUIChat's
         * helper uses these options for its draggable selection handles and magnifier.
         */
        public Builder setCursorHandleColor(int color) { return this; }

        public Builder setCursorHandleSizeInDp(float dp) { return this; }

        public Builder setSelectedColor(int color) {
            selectedColor = color;
            return this;
        }

        public Builder setSelectAll(boolean b) { return this; }

        public Builder setIsEmoji(boolean b) { return this; }

        public Builder setScrollShow(boolean b) { return this; }

        public Builder setSelectedAllNoPop(boolean b) { return this; }

        public Builder setMagnifierShow(boolean b) { return this; }

        public SelectTextHelper build() { return new SelectTextHelper(this); }
    }
}
