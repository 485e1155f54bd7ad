// Stand-in for a Play services ads component that holds the provider c of its ad service.
package com.google.android.gms.internal.ads;

public final class k11 {
    public final Provider c;

    public k11(Object service) {
        this.c = new Provider(service);
    }

    /** b() gives the value it was made with. */
    public static final class Provider {
        private final Object value;

        public Provider(Object value) {
            this.value = value;
        }

        public Object b() {
            return value;
        }
    }
}
