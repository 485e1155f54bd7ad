// Stand-in for the Play services ads media extractor type that extension constructors build.
package com.google.android.gms.internal.ads;

public interface a1_2 {
}
