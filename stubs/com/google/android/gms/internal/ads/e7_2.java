// Stand-in for the media player's subtitle parser inside Play services ads: it parses
// data[start, start + length) and hands each subtitle it completes to the callback.
package com.google.android.gms.internal.ads;

public interface e7_2 {
    void e(byte[] data, int start, int length, g7_2 callback);
}
