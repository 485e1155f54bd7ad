// Stand-in for the Play services ads reader of one program's section of a video stream.
package com.google.android.gms.internal.ads;

public final class ha_2 {
    public final ia_2 reader;
    public final int programId;

    public ha_2(ia_2 reader, int programId) {
        this.reader = reader;
        this.programId = programId;
    }
}
