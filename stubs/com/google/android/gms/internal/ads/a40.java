// Stand-in for the Play services binder proxy of an ads client that is told a result.
package com.google.android.gms.internal.ads;

public final class a40 extends mi_2 {
}
