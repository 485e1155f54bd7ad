// Stand-in for the extra state a sheet's settings make on first request; nothing reads it yet.
package com.google.android.gms.internal.ads;

public final class ExtraState {
}
