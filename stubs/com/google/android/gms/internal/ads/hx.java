// Stand-in for the Play services ads JavaScript engine: k() opens a new session.
package com.google.android.gms.internal.ads;

public class hx {
    public ay k() {
        return new ay();
    }
}
