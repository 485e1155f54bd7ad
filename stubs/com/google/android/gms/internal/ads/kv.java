// Stand-in for the Play services ads intent resolver: b() lists the activities that handle an
// intent (into the given list) and gives the default one if it is among them; a() points an
// intent at a resolved activity.
package com.google.android.gms.internal.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import java.util.ArrayList;
import java.util.List;

public final class kv {
    private kv() {
    }

    public static Intent a(Intent intent, ResolveInfo info) {
        Intent copy = new Intent(intent);
        copy.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return copy;
    }

    public static ResolveInfo b(Intent intent, ArrayList list, Context context) {
        PackageManager manager = context.getPackageManager();
        if (manager == null) {
            return null;
        }
        List<ResolveInfo> handlers = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo preferred = manager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (handlers == null || preferred == null) {
            return null;
        }
        list.addAll(handlers);
        for (ResolveInfo handler : handlers) {
            if (new ComponentName(handler.activityInfo.packageName, handler.activityInfo.name).equals(
                    new ComponentName(preferred.activityInfo.packageName, preferred.activityInfo.name))) {
                return preferred;
            }
        }
        return null;
    }
}
