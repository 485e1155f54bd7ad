// Stand-in for the Play services ads listener of a render task, wrapping the handler it tells.
package com.google.android.gms.internal.ads;

public final class ea1 {
    public final Object handler;

    public ea1(Object handler) {
        this.handler = handler;
    }
}
