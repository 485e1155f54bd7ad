package app.layout;

import com.google.android.gms.internal.ads.ke2;

/**
 * The ads code's copy of Tink's SecretBytes: a key's secret bytes (w), copied in by wrap or of and
 * out by A.
 */
public final class KeyBytes {
    public final Object w;

    private KeyBytes(byte[] bytes) {
        this.w = new ke2(bytes);
    }

    public static KeyBytes wrap(byte[] bytes) {
        return new KeyBytes(bytes);
    }

    public static KeyBytes of(byte[] bytes) {
        return new KeyBytes(bytes);
    }

    public byte[] A() {
        return ((ke2) w).b();
    }
}
