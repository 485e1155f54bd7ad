// Stand-in for the Play services ads copy of Tink's KmsEnvelopeAeadKeyFormat message: the key
// encryption key's URI (1) and the template of the data keys it wraps (2).
package com.google.android.gms.internal.ads;

public final class ld2 extends ProtoMessage {
    private final String kekUri;
    private final uc2 dekTemplate;

    ld2(String kekUri, uc2 dekTemplate) {
        this.kekUri = kekUri;
        this.dekTemplate = dekTemplate;
    }

    @Override
    void write(Writer out) {
        out.string(1, kekUri).message(2, dekTemplate);
    }

    @Override
    void read(Reader in) throws og2 {
        in.skip();
    }
}
