// Stand-in for the XXPermissions library (not on Maven Central): reports which permissions are granted
// and asks the system for the others.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) granted.add(p);
        }
        if (granted.size() < permissions.size()) {
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), 0);
        }
        // This runs at once with what is granted so far, even nothing, whereas the library waits
        // for the user's answer.
        callback.onGranted(granted, granted.size() == permissions.size());
    }
}
