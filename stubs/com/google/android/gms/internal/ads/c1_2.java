// Stand-in for the Play services ads video extractor output: z gives the track of an id.
package com.google.android.gms.internal.ads;

import java.util.HashMap;

public class c1_2 {
    private final HashMap<Integer, w1_2> tracks = new HashMap<>();

    public w1_2 z(int id, int type) {
        return tracks.computeIfAbsent(id, k -> new w1_2());
    }
}
