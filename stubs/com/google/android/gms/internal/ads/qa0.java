// Stand-in for the Play services ads video player's data source that serves bytes already in
// memory, read through a stream, before it turns to an inner source.
package com.google.android.gms.internal.ads;

import java.io.InputStream;

public final class qa0 implements v12 {
    public final InputStream input;
    public final int length;
    public final v12 inner;

    public qa0(InputStream input, int length, v12 inner) {
        this.input = input;
        this.length = length;
        this.inner = inner;
    }
}
