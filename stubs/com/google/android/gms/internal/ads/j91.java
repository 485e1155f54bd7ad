// Stand-in for the Play services ads video timestamp adjuster.
package com.google.android.gms.internal.ads;

public class j91 {
}
