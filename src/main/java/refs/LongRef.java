package refs;

import app.layout.FormulaPtgs;

/**
 * The callee of a function call written as a cell reference: the packed reference the parser
 * computed for it.
 */
public final class LongRef extends FormulaPtgs.RefPtg {
    public LongRef(long packed) {
        super(packed);
    }
}
