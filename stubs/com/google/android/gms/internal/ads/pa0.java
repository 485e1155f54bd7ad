// Stand-in for the Play services ads video player's caching data source: it reads through an
// inner source and keeps what it read under a cache key.
package com.google.android.gms.internal.ads;

public final class pa0 implements v12 {
    public final Object userAgent;
    public final v12 inner;
    public final String key;
    public final int priority;
    public final ta0 owner;
    public final lf_2 listener;

    public pa0(Object userAgent, v12 inner, String key, int priority, ta0 owner, lf_2 listener) {
        this.userAgent = userAgent;
        this.inner = inner;
        this.key = key;
        this.priority = priority;
        this.owner = owner;
        this.listener = listener;
    }
}
