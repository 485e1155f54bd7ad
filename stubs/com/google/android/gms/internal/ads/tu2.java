// Stand-in for the Play services ads video player's id of a media period: the period uid a, the
// ad group b and ad c within it (-1 when not an ad), and the next ad group e.
package com.google.android.gms.internal.ads;

import java.util.Objects;

public final class tu2 {
    public final Object a;
    public final int b;
    public final int c;
    public final int e;

    public tu2(Object uid, int adGroup, int adIndex, int nextAdGroup) {
        this.a = uid;
        this.b = adGroup;
        this.c = adIndex;
        this.e = nextAdGroup;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof tu2)) {
            return false;
        }
        tu2 id = (tu2) other;
        return Objects.equals(a, id.a) && b == id.b && c == id.c && e == id.e;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, e);
    }
}
