// Stand-in for the Play services ads section reader that hands whole sections to its reader.
package com.google.android.gms.internal.ads;

public final class ca_2 {
    public final ha_2 sectionReader;

    public ca_2(ha_2 sectionReader) {
        this.sectionReader = sectionReader;
    }
}
