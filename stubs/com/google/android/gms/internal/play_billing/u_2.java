// Stand-in for Google Play Billing: BillingHelper, reading the store's answers and logging.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class u_2 {
    private u_2() {
    }

    /** the response code of an answer; an answer without one is an error (6) */
    public static int a(String tag, Bundle answer) {
        if (answer == null) {
            Log.w(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = answer.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        Log.w(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** the debug message of an answer, or "" */
    public static String c(String tag, Bundle answer) {
        if (answer == null) {
            return "";
        }
        Object message = answer.get("DEBUG_MESSAGE");
        return message instanceof String ? (String) message : "";
    }

    public static void e(String tag, String message) {
        Log.w(tag, message);
    }

    public static void f(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
