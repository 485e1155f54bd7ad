// Stand-in for the switch map the Play services ads code keeps over Tink's key material types
// (unknown, symmetric, asymmetric private, asymmetric public, remote): each type's case number.
package com.google.android.gms.internal.ads;

public final class b82 {
    public static final int[] b = {1, 2, 3, 4, 5};
}
