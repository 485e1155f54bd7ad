// Stand-in for a Play services ads network response: status, body, whether it was not modified,
// the time it took and its headers.
package com.google.android.gms.internal.ads;

import java.util.List;

public final class qb_2 {
    public final int status;
    public final byte[] data;
    public final boolean notModified;
    public final long networkTimeMs;
    public final List<mb_2> headers;

    public qb_2(int status, byte[] data, boolean notModified, long networkTimeMs, List<mb_2> headers) {
        this.status = status;
        this.data = data;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
        this.headers = headers;
    }
}
