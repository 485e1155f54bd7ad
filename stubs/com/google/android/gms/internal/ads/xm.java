// Stand-in for a Play services ads web view handle the callbacks pass along.
package com.google.android.gms.internal.ads;

public class xm {
}
