package com.google.android.gms.internal.ads;

/**
 * The ads video player's seeker: turns a seek time into the time value the stream's timestamps are
 * compared with.
 */
public interface p0_2 {
    long c(long timeUs);
}
