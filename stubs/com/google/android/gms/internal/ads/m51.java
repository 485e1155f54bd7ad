// Stand-in for the Play services ads mediation source an error comes from: its name a.
package com.google.android.gms.internal.ads;

public final class m51 {
    public final String a;

    public m51(String name) {
        this.a = name;
    }
}
