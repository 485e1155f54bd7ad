package com.google.android.gms.internal.ads;

/** A marker the ads code puts on the objects it may hand to its handlers. */
public interface u1_2 {
}
