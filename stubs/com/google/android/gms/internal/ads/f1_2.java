// Stand-in for a Play services ads video format: q is its protected-content data (null when the
// content is not protected).
package com.google.android.gms.internal.ads;

public class f1_2 {
    public Object q;
}
