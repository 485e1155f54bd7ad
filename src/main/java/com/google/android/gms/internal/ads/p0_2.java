package com.google.android.gms.internal.ads;

/** Turns a seek time into the time value the stream's timestamps are compared with. */
public interface p0_2 {
    long c(long timeUs);
}
