package EntryTools;

import app.bytes.LittleEndian;
import java.util.ArrayList;

/** Pieces of formula token rewriting: a reference's column field and the jumps to patch. */
public final class Tokens {
    private Tokens() {
    }

    /** The column of a two-byte column field, without its relative-reference flags (bits 14 and 15). */
    public static int readColumn(int offset, byte[] bytes) {
        return LittleEndian.readUnsignedShort(offset, bytes) & 0x3FFF;
    }

    /** Records a jump (its base, its target, where its distance was written) to patch when bytes before its target shrink. */
    public static void addJump(int[] jump, ArrayList jumps) {
        jumps.add(jump);
    }
}
