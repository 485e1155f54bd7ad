package com.google.android.gms.internal.ads;

/** A listener the ads code tells a web view's state (i). */
public interface qn0 {
    void i(Object state);
}
