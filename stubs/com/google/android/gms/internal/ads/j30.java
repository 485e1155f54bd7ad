// Stand-in for the Play services ads video player's timeline: the uids of its periods in order.
// o() says whether it is empty, a() finds a uid's index (-1 when absent), f() gives the uid at an
// index and d() fills a period with it.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class j30 {
    public final List<Object> uids = new ArrayList<>();

    public boolean o() {
        return uids.isEmpty();
    }

    public int a(Object uid) {
        return uids.indexOf(uid);
    }

    public Object f(int index) {
        return uids.get(index);
    }

    public y10 d(int index, y10 period, boolean withUid) {
        period.uid = uids.get(index);
        return period;
    }
}
