// Stand-in for the builder of a Play services ads message jl.
package com.google.android.gms.internal.ads;

public final class il extends xf2 {
    public il(jl message) {
        this.w = message;
    }

    @Override
    public void r() {
        jl copy = new jl();
        copy.value = ((jl) w).value;
        w = copy;
    }
}
