package com.google.android.gms.internal.ads;

/** A function the ads code maps list items through. */
public interface fw1 {
    Object apply(Object item);
}
