// Stand-in for a Play services ads cipher round: updates the cipher's state (d; the arrays are the
// round's input and output blocks).
package com.google.android.gms.internal.ads;

public interface ae2 {
    void d(byte[] input, byte[] output);
}
