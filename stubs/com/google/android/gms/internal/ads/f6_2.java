// Stand-in for the Play services ads video player's fragmented MP4 extractor.
package com.google.android.gms.internal.ads;

public final class f6_2 implements a1_2 {
}
