package com.google.android.gms.internal.ads;

/** A latency listener the ads code tells how long a step took (c), with a failure text (h). */
public interface db1 {
    void c(int step, long startMillis);
    void h(int step, long startMillis, String error);
    int o();
}
