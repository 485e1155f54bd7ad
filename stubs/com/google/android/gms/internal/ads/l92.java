// Stand-in for the Play services ads copy of Tink's ProtoParametersSerialization: parameters as the
// key template (b) they are written in.
package com.google.android.gms.internal.ads;

public final class l92 {
    public final uc2 b;

    public l92(uc2 template) {
        this.b = template;
    }
}
