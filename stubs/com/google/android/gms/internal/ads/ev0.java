// Stand-in for a Play services ads event the web view client reports: its id i, name j and
// details d.
package com.google.android.gms.internal.ads;

public final class ev0 {
    public final String i;
    public final String j;
    public final String d;

    public ev0(String id, String name, String details) {
        this.i = id;
        this.j = name;
        this.d = details;
    }
}
