package com.google.android.gms.internal.ads;

import app.ads.overlay.LaunchInfo;

/** The ad overlay an ad's click handlers open things in: expanded (a), as a web app from a URL
 * (d) or from html (s), or an app or browser launch (U). */
public interface ec0 {
    void a(int orientation, boolean customClose, boolean closable);
    void d(boolean customClose, int orientation, String url, boolean closable, boolean lockScreenAllowed);
    void s(int orientation, String html, String baseUrl, boolean customClose, boolean closable);
    void U(LaunchInfo launch, boolean closable, boolean ignoreClick);
}
