// Stand-in for the Firebase measurement flags: d() is the value of the flag the chart code reads,
// off as no configuration is loaded.
package com.google.android.gms.internal.measurement;

public class ab_2 {
    public Object d() {
        return Boolean.FALSE;
    }
}
