// Stand-in for the Play services ads copy of protobuf's schema registry (Protobuf.getInstance() is
// c); the stand-in messages read and write their own fields, so it holds no schemas.
package com.google.android.gms.internal.ads;

public final class rh2 {
    public static final rh2 c = new rh2();
}
