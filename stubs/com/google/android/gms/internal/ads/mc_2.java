// Stand-in for a Play services ads HTTP response: status a, headers b, content length c and body
// stream d (null when there is no body).
package com.google.android.gms.internal.ads;

import java.io.InputStream;
import java.util.List;

public final class mc_2 {
    public final int a;
    public final List<mb_2> b;
    public final int c;
    public final InputStream d;

    public mc_2(int status, List<mb_2> headers, int contentLength, InputStream body) {
        this.a = status;
        this.b = headers;
        this.c = contentLength;
        this.d = body;
    }
}
