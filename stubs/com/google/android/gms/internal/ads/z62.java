// Stand-in for the factory of the Play services ads video player's default data source.
package com.google.android.gms.internal.ads;

public final class z62 implements q02 {
    @Override
    public fa2 a_6() {
        return new fa2();
    }
}
