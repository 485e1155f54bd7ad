// Stand-in for a Play services ads message holding one value; E() sets it, u() starts a builder
// from a copy.
package com.google.android.gms.internal.ads;

public final class jl {
    public hl value;

    public static void E(jl message, hl value) {
        message.value = value;
    }

    public il u() {
        jl copy = new jl();
        copy.value = value;
        return new il(copy);
    }
}
