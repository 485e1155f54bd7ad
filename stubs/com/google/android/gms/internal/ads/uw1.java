// Stand-in for a Play services ads unchecked exception that wraps a checked cause (the Office Open XML
// document classes throw it for unreadable packages).
package com.google.android.gms.internal.ads;

public final class uw1 extends RuntimeException {
    public uw1(Throwable cause) {
        super(cause);
    }
}
