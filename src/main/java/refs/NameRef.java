package refs;

import app.layout.FormulaPtgs;

/**
 * The callee of a function call named by text that names nothing known: a name token.
 */
public final class NameRef extends FormulaPtgs.NamePtg {
    public NameRef(String name) {
        super(name);
    }
}
