// Stand-in for an item the Play services ads list builder collects.
package com.google.android.gms.internal.ads;

public class zl2 {
}
