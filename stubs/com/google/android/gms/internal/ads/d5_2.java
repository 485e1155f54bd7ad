// Stand-in for the Play services ads video player's MP4 extractor.
package com.google.android.gms.internal.ads;

public final class d5_2 implements a1_2 {
}
