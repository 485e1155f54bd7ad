// Stand-in for the Play services ads fixed map.
package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;
import java.util.Map;

public class uy1 extends LinkedHashMap<Object, Object> {
    public uy1(Map<Object, Object> entries) {
        super(entries);
    }
}
