// Stand-in for the Play services ads copy of Tink's LegacyKmsAeadParameters.Variant: a the Tink
// prefix, b no prefix.
package com.google.android.gms.internal.ads;

public final class d62 {
    public static final d62 a = new d62("TINK");
    public static final d62 b = new d62("NO_PREFIX");

    private final String name;

    private d62(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
