// Stand-in for a command name of the Firebase measurement script engine.
package com.google.android.gms.internal.measurement;

public final class p0_2 {
    private final String name;

    public p0_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
