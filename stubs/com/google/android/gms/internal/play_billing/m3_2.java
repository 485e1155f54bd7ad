// Stand-in for Google Play Billing's client description that goes with each log event.
package com.google.android.gms.internal.play_billing;

public final class m3_2 {
    public final String packageName;
    public final String version;

    public m3_2(String packageName, String version) {
        this.packageName = packageName;
        this.version = version;
    }
}
