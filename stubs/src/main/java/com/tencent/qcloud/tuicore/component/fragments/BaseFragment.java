// Stand-in for TUICore's BaseFragment: an androidx Fragment that pads its title bar under the status bar and passes results to listeners.
package com.tencent.qcloud.tuicore.component.fragments;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {
    /** Told about every activity result this fragment receives (the chat input uses it for red packets and transfers). */
    public interface OnResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    private final List<OnResultListener> resultListeners = new ArrayList<>();

    public void addOnResultListener(OnResultListener l) { resultListeners.add(l); }

    public void setTitleBar(View titleBar) {
        if (titleBar == null) return;
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int h = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + h, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (OnResultListener l : new ArrayList<>(resultListeners)) l.onResult(requestCode, resultCode, data);
    }
}
