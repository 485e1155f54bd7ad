// Stand-in for the Play services ads source of a native ad's media.
package com.google.android.gms.internal.ads;

public class fr1 {
}
