package com.google.android.gms.internal.ads;

/** A provider the ads code reads a value (a) and a default (C) from. */
public interface rw1 {
    Object a();
    Object C();
}
