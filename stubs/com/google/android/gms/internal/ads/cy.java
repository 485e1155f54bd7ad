// Stand-in for the Play services ads JavaScript engine error.
package com.google.android.gms.internal.ads;

public final class cy extends Exception {
    public cy(String message) {
        super(message);
    }
}
