// Stand-in for the Play services ads error an ad load fails with: its code, message and cause; d makes one.
package com.google.android.gms.internal.ads;

public final class nm1 {
    public final int code;
    public final String message;
    public final Object cause;

    private nm1(int code, String message, Object cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public static nm1 d(int code, String message, Object cause) {
        return new nm1(code, message, cause);
    }
}
