package com.google.android.gms.internal.ads;

/** The ads video player as its queue reads it: the timeline (o), the current period (d),
 * whether an ad plays (J) with its group (b) and index (e), and the content position (n). */
public interface ty {
    j30 o();
    int d();
    boolean J();
    int b();
    int e();
    long n();
}
