// Stand-in for the Play services ads video player's extractors factory: the extractors to try on a
// stream (a, from its URI and response headers).
package com.google.android.gms.internal.ads;

import android.net.Uri;

import java.util.Map;

public interface x20 {
    a1_2[] a(Uri uri, Map headers);
}
