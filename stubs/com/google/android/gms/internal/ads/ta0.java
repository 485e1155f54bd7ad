// Stand-in for the Play services ads video player: its settings A, the data sources it handed out
// (Q, weakly), the user agent x, the cache key K and the priority L. R marks the player kind.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class ta0 {
    public static final int R = 1;
    public final b90 A = new b90();
    public final List Q = new ArrayList();
    public String x;
    public String K;
    public int L;
}
