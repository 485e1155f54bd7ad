// Stand-in for a Play services ads JavaScript engine session.
package com.google.android.gms.internal.ads;

public class ay {
}
