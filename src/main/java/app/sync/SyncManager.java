/*
 * Reports whether the caller is running on the main Looper's thread.
 */
package app.sync;

import android.os.Looper;

public final class SyncManager {
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
