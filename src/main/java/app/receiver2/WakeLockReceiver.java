/*
 * Abstract broadcast receiver that holds only shared static state: a SparseArray of PowerManager
 * wake locks keyed by int, and an int mLastID that starts at 1.
 */
package app.receiver2;

import android.content.BroadcastReceiver;
import android.os.PowerManager;
import android.util.SparseArray;

@Deprecated
public abstract class WakeLockReceiver extends BroadcastReceiver {
    public static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<>();
    public static int mLastID = 1;
}
