package text;

import app.text.ViewFinder;

/** Record strings as the binary records keep them: a flag byte, then the characters (ViewFinder). */
public final class StringCodec {
    private StringCodec() {
    }

    /** The bytes a string takes (flag and characters); nothing for no string. */
    public static int getByteLength(String text) {
        return text == null ? 0 : ViewFinder.byteLength(text);
    }

    public static int writeString(int offset, String text, byte[] buffer) {
        return ViewFinder.writeString(offset, text, buffer);
    }
}
