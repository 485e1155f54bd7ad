package com.google.android.gms.internal.ads;

/** An image of a native ad, as the ads process hands it across. */
public interface vr extends android.os.IInterface {
}
