// Stand-in for the checks of the Firebase measurement script engine: e() requires a scope.
package com.google.android.gms.internal.measurement;

public final class p4_2 {
    private p4_2() {
    }

    public static void e(Object scope) {
        if (scope == null) {
            throw new NullPointerException("scope");
        }
    }
}
