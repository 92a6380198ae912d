// Stand-in for the YCUpdate library's update dialog (not on Maven Central): shows the new version's text;
// "update" opens the APK address, "later" (only when the update is not forced) closes it and calls the listener.
package com.ycbjie.ycupdatelib;

import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

public final class UpdateFragment {
    public interface OnCancelListener {
        void onCancel();
    }

    public static void showFragment(FragmentActivity activity, boolean isForceUpdate, String apkUrl, String apkName,
                                    String desc, String packageName, String md5, OnCancelListener listener) {
        AlertDialog.Builder b = new AlertDialog.Builder(activity)
                .setTitle(apkName)
                .setMessage(desc)
                .setCancelable(false)
                .setPositiveButton("更新", (d, w) -> {
                    // This stub passes apkUrl to an ACTION_VIEW intent and ignores packageName and
                    // md5, whereas the YCUpdate library downloads the APK itself and checks it
                    // against md5 before installing it.
                    if (apkUrl != null) activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                });
        if (!isForceUpdate) b.setNegativeButton("以后再说", (d, w) -> listener.onCancel());
        b.show();
    }
}
