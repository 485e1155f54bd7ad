// Stand-in for the Play services ads global settings: a.c() gives the service setting, which is
// empty as no configuration is loaded.
package com.google.android.gms.internal.ads;

public final class ji2 {
    private ji2() {
    }

    public static final Setting a = new Setting();

    /** A setting's value. */
    public static final class Setting {
        public Object c() {
            return "";
        }
    }
}
