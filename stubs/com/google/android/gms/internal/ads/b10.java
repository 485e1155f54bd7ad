// Stand-in for a Play services ads native ad object the engine classes carry along.
package com.google.android.gms.internal.ads;

public class b10 {
}
