// Stand-in for the Play services ads parameters of a render request: the server answer, the ad
// configuration and the view to render into.
package com.google.android.gms.internal.ads;

public final class a10 {
    public final ul1 answer;
    public final nl1 config;
    public final Object view;

    public a10(ul1 answer, nl1 config, Object view) {
        this.answer = answer;
        this.config = config;
        this.view = view;
    }
}
