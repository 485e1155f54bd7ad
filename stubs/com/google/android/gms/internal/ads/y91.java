// Stand-in for a Play services ads component that owns a renderer d and a peer a in the other
// process, which takes requests with Q0() (kept here, as there is no other process).
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class y91 {
    public final Peer a = new Peer();
    public final fa1 d = new fa1();

    /** Keeps the requests Q0() was given. */
    public static final class Peer {
        public final List<lp> requests = new ArrayList<>();

        public void Q0(lp request) {
            requests.add(request);
        }
    }
}
