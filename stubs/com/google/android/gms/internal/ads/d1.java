package com.google.android.gms.internal.ads;

/** An error reporter of the ads code: an error with its message (c), or sampled at a rate (d). */
public interface d1 {
    void c(String message, Throwable error);
    void d(Throwable error, String message, float rate);
}
