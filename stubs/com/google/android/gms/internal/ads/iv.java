// Stand-in for the Play services ads launch listener of a custom tab opened by a click handler.
package com.google.android.gms.internal.ads;

public final class iv implements app.ads.overlay.LaunchListener {
    public final lv handler;

    public iv(lv handler) {
        this.handler = handler;
    }
}
