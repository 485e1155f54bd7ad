// Stand-in for a Play services ads message with a name and a format; E() and F() set them, u()
// starts a builder from a copy.
package com.google.android.gms.internal.ads;

public final class vn {
    public String name;
    public fm format;

    public static void E(vn message, String name) {
        message.name = name;
    }

    public static void F(vn message, fm format) {
        message.format = format;
    }

    public un u() {
        un builder = new un();
        builder.w.name = name;
        builder.w.format = format;
        return builder;
    }
}
