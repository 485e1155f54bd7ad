// Stand-in for the Play services ads configuration flags the engine-side classes read. Every
// switch is off and every setting empty, as with no configuration loaded: the features they gate
// stay off, so the ads code does nothing.
package com.google.android.gms.internal.ads;

public final class wo {
    private wo() {
    }

    /** The ads service setting passed on when the service is made. */
    public static final ko a = new ko("a", "");
    /** The delay, in milliseconds, added before a timed-out request is reported. */
    public static final no t = new no("t", 0L);
    public static final ko E7 = new ko("E7", Boolean.FALSE);
    public static final ko F7 = new ko("F7", Boolean.FALSE);
    public static final ko Q5 = new ko("Q5", Boolean.FALSE);
    public static final ko Qa = new ko("Qa", Boolean.FALSE);
    public static final ko X7 = new ko("X7", Boolean.FALSE);
    public static final ko Z1 = new ko("Z1", Boolean.FALSE);
    public static final ko Z4 = new ko("Z4", Boolean.FALSE);
    public static final ko a2 = new ko("a2", Boolean.FALSE);
    public static final ko b2 = new ko("b2", Boolean.FALSE);
    public static final ko ca = new ko("ca", Boolean.FALSE);
    public static final ko e7 = new ko("e7", Boolean.FALSE);
    public static final ko ec = new ko("ec", Boolean.FALSE);
    public static final ko h5 = new ko("h5", Boolean.FALSE);
    public static final ko ob = new ko("ob", Boolean.FALSE);
    public static final ko p4 = new ko("p4", Boolean.FALSE);
    public static final ko sc = new ko("sc", Boolean.FALSE);
    public static final ko t4 = new ko("t4", Boolean.FALSE);
    public static final ko u9 = new ko("u9", Boolean.FALSE);
    public static final ko v4 = new ko("v4", Boolean.FALSE);
    public static final ko x9 = new ko("x9", Boolean.FALSE);
}
