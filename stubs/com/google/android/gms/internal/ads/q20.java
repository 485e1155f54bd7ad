// Stand-in for a Play services scope of named values the measurement scripts run in: e() sets a
// name's value.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public class q20 {
    public final Map<String, Object> values = new HashMap<>();

    public void e(String name, Object value) {
        values.put(name, value);
    }
}
