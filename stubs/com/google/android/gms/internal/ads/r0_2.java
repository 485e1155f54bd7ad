package com.google.android.gms.internal.ads;

/**
 * The ads video player's timestamp seeker: reads the timestamp near the input's position and
 * compares it with a target (a); b() is told a seek has ended.
 */
public interface r0_2 {
    q0_2 a(t0_2 input, long targetTime);
    void b();
}
