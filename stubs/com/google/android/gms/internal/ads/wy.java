// Stand-in for the Play services ads adapter creator handed to a remote creator; the app only carries it along.
package com.google.android.gms.internal.ads;

public final class wy {
}
