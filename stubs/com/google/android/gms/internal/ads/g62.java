// Stand-in for the Play services ads copy of Tink's LegacyKmsEnvelopeAeadKey: its parameters (C: the
// variant a, the key encryption key's URI and the data key template) and its id (E).
package com.google.android.gms.internal.ads;

public final class g62 extends j20 {
    public final Parameters C;
    public final Integer E;

    public g62(Parameters parameters, Integer id) {
        this.C = parameters;
        this.E = id;
    }

    public static final class Parameters extends f42 {
        public final String a;
        public final String kekUri;
        public final uc2 dekTemplate;

        public Parameters(String variant, String kekUri, uc2 dekTemplate) {
            this.a = variant;
            this.kekUri = kekUri;
            this.dekTemplate = dekTemplate;
        }
    }
}
