// Stand-in for the Play services ads error for a message that cannot be read.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public final class og2 extends IOException {
    public og2(String message) {
        super(message);
    }
}
