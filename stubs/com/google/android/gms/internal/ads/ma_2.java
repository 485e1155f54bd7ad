// Stand-in for the Play services ads video track id generator.
package com.google.android.gms.internal.ads;

public class ma_2 {
}
