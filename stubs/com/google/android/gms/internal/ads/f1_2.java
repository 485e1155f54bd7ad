// Stand-in for a Play services ads video format: q is its protected-content data (null when the
// content is not protected); s and t its width and height in pixels (-1 when not known).
package com.google.android.gms.internal.ads;

public class f1_2 {
    public Object q;
    public int s = -1;
    public int t = -1;
}
