// Stand-in for the Play services ads video player's error of a protected-content session.
package com.google.android.gms.internal.ads;

public final class os2 extends Exception {
}
