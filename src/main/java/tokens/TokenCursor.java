package tokens;

import java.util.List;
import operands.OperandIndex;

/**
 * Steps over an operand token while a formula is written out as text (OperandIndex.readIndex).
 */
public final class TokenCursor {
    private TokenCursor() {
    }

    public static int skipRef(StringBuilder output, List starts, int pos, int step) {
        return OperandIndex.readIndex(output, starts, pos, step);
    }
}
