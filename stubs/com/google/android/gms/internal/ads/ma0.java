// Stand-in for the Play services ads video player's HTTP data source for a URL, with its owner
// (for read-only sources), time-outs and redirect rule.
package com.google.android.gms.internal.ads;

public final class ma0 implements v12 {
    public final String url;
    public final ta0 owner;
    public final int connectTimeout;
    public final int readTimeout;
    public final boolean crossProtocolRedirects;

    public ma0(String url, ta0 owner, int connectTimeout, int readTimeout, boolean crossProtocolRedirects) {
        this.url = url;
        this.owner = owner;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.crossProtocolRedirects = crossProtocolRedirects;
    }
}
