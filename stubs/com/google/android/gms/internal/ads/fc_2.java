// Stand-in for the Play services ads network log: a says whether every response is logged;
// a() logs at debug level, b() and c() at error level. Messages take String.format arguments.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class fc_2 {
    private static final String TAG = "Volley";
    public static boolean a = Log.isLoggable(TAG, Log.VERBOSE);

    private fc_2() {
    }

    public static void a(String format, Object... args) {
        Log.d(TAG, String.format(java.util.Locale.US, format, args));
    }

    public static void b(String format, Object... args) {
        Log.e(TAG, String.format(java.util.Locale.US, format, args));
    }

    public static void c(String message) {
        Log.e(TAG, message);
    }
}
