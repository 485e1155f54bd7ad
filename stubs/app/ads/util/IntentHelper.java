// Stand-in for the Play services ads helper that readies a browser intent to open in a custom
// tab: it asks for the tab session extra the custom tabs protocol reads.
package app.ads.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class IntentHelper {
    private IntentHelper() {
    }

    public static void prepare(Context context, Intent intent) {
        if (intent == null || intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
    }
}
