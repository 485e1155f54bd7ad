package app.overlay;

import android.content.Intent;

/** The outside intent an ad opens: the intent, whether to start it from the ad's activity, and its listener. */
public final class LaunchInfo {
    public final Intent intent;
    public final boolean useActivityContext;
    public final LaunchListener listener;

    public LaunchInfo(Intent intent, boolean useActivityContext, LaunchListener listener) {
        this.intent = intent;
        this.useActivityContext = useActivityContext;
        this.listener = listener;
    }
}
