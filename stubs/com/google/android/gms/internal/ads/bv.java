// Stand-in for a message handler an ad's web view registers.
package com.google.android.gms.internal.ads;

public class bv {
}
