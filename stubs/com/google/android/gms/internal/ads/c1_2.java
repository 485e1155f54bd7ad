// Stand-in for the Play services ads video extractor output.
package com.google.android.gms.internal.ads;

public class c1_2 {
}
