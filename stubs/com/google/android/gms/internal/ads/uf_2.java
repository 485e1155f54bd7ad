// Stand-in for the click signals an ad's web view collects.
package com.google.android.gms.internal.ads;

public class uf_2 {
}
