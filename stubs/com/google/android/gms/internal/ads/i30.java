package com.google.android.gms.internal.ads;

/** A callback the ads code passes across to the ads process. */
public interface i30 extends android.os.IInterface {
}
