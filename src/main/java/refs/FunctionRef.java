package refs;

import app.layout.FormulaPtgs;
import app.layout.FormulaToken;

/**
 * The callee of a function the catalog numbers not: a newer function by its stored name
 * ("_xlfn.IFERROR"), which belongs to the add-in names, or a defined name by its index.
 */
public final class FunctionRef extends FormulaPtgs.NamePtg {
    public FunctionRef(String name) {
        super(name);
    }

    public FunctionRef(int nameIndex) {
        super(nameIndex);
    }

    @Override
    public FormulaToken getExternRef() {
        return this.value instanceof String ? new FormulaToken.AddinToken() : null;
    }
}
