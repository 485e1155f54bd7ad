// Stand-in for the media player's consumer of parsed subtitles inside Play services ads.
package com.google.android.gms.internal.ads;

public interface g7_2 {
    void i_4(Object subtitle);
}
