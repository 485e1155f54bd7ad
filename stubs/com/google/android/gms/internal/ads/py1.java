// Stand-in for the Play services ads read-only iterator of a fixed list.
package com.google.android.gms.internal.ads;

public class py1 {
}
