package app.text;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

/** A writer's own encoder for a charset; characters it cannot encode become the replacement. */
public final class EncoderWrapper {
    public final CharsetEncoder encoder;

    public EncoderWrapper(Charset charset) {
        this.encoder = charset.newEncoder()
                .onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE);
    }
}
