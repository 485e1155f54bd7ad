// Stand-in for the Play services ads video player's buffered HTTP data source for a user agent,
// with its owner, time-outs and buffer sizes.
package com.google.android.gms.internal.ads;

public final class wa0 implements v12 {
    public final String userAgent;
    public final ta0 owner;
    public final int connectTimeout;
    public final int readTimeout;
    public final int bufferSize;
    public final int maxBufferSize;

    public wa0(String userAgent, ta0 owner, int connectTimeout, int readTimeout, int bufferSize, int maxBufferSize) {
        this.userAgent = userAgent;
        this.owner = owner;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.bufferSize = bufferSize;
        this.maxBufferSize = maxBufferSize;
    }
}
