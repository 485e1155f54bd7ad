// Stand-in for the Play services ads callback a multi-result loader reports to.
package com.google.android.gms.internal.ads;

public class gb1 {
}
