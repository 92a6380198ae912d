// Helper of the IM stand-ins: runs IM store events on the Android main thread.
package stubs.im;

import android.os.Handler;
import android.os.Looper;

public final class Ui {
    private Ui() {
    }

    public static void run(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
