// Stand-in for a Play services ads response reporter: its ping-back record e, and the pattern h
// that takes the status code out of an error message such as "Http error 404".
package com.google.android.gms.internal.ads;

import java.util.regex.Pattern;

public final class c01 {
    public static final Pattern h = Pattern.compile(".*?([0-9]+).*");
    public final q31 e = new q31();
}
