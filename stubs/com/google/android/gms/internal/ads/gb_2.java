// Stand-in for a Play services ads cached response: body a, etag b, last-modified time d, and the
// headers as a map g and as a list h (h may be null).
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class gb_2 {
    public byte[] a;
    public String b;
    public long d;
    public Map<String, String> g = Collections.emptyMap();
    public List<mb_2> h;
}
