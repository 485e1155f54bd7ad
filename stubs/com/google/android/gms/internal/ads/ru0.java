// Stand-in for a Play services ads native media view holder: the loader y it reports clicks to.
package com.google.android.gms.internal.ads;

public final class ru0 {
    public vr0 y;
}
