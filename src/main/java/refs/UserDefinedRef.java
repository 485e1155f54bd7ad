package refs;

import app.layout.FormulaPtgs;

/**
 * The callee of a user-defined function (a macro): its name as written and in upper case, the
 * key the parser caches it under.
 */
public final class UserDefinedRef extends FormulaPtgs.NamePtg {
    public final String upperName;

    public UserDefinedRef(String name, String upperName) {
        super(name);
        this.upperName = upperName;
    }
}
