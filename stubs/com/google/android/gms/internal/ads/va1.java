// Stand-in for a Play services ads listener of an ad's impressions; the ads code only hands it on.
package com.google.android.gms.internal.ads;

public interface va1 {
}
