// Stand-in for the media player's subtitle inside Play services ads: its cues, start time and
// duration in microseconds (a very negative value when unknown).
package com.google.android.gms.internal.ads;

import java.util.List;

public final class z6_2 {
    public final List<wk0> cues;
    public final long startTimeUs;
    public final long durationUs;

    public z6_2(List<wk0> cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}
