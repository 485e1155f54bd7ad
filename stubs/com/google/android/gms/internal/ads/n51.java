// Stand-in for the Play services ads failure of an ad load: a status and the error details.
package com.google.android.gms.internal.ads;

public final class n51 extends Exception {
    public final int status;
    public final app.ads.AdErrorDetails error;

    public n51(int status, app.ads.AdErrorDetails error) {
        super(error.message);
        this.status = status;
        this.error = error;
    }
}
