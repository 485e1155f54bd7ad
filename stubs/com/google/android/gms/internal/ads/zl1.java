// Stand-in for the view signals an ad's web view collects.
package com.google.android.gms.internal.ads;

public class zl1 {
}
