// Stand-in for a Play services ads offline ping: its time a, query id b, URL c and state d
// (counted from 1).
package com.google.android.gms.internal.ads;

public final class k41 {
    public final long a;
    public final String b;
    public final String c;
    public final int d;

    public k41(long time, String queryId, String url, int state) {
        this.a = time;
        this.b = queryId;
        this.c = url;
        this.d = state;
    }
}
