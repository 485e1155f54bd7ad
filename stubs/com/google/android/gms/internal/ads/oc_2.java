// Stand-in for the Play services ads HTTP stack a network is built on.
package com.google.android.gms.internal.ads;

public class oc_2 {
}
