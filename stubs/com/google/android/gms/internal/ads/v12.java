package com.google.android.gms.internal.ads;

/** A source of media data the ads video player reads from. */
public interface v12 {
}
