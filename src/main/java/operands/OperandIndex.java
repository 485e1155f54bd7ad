package operands;

import androidx.fragment.app.a_2;
import java.util.List;

/**
 * Steps over an operand token of a formula being written out as text: the operand's text starts
 * at the end of the output, so that offset goes on the stack of operand starts (a_2.markOperandStart), and the
 * position moves past the token's step bytes.
 */
public final class OperandIndex {
    private OperandIndex() {
    }

    public static int readIndex(StringBuilder output, List starts, int pos, int step) {
        a_2.markOperandStart(output, starts);
        return pos + step;
    }
}
