package app.state;

import app.layout.SheetCopier;

/**
 * The base of the engine's typed objects, built with the code of their family (3 the fill states,
 * 7 the cell cursors, 8 text tags and runs). A fill state tells its fill kind (0 none to 6) and takes
 * over the content of another state of its kind when a shape is copied.
 */
public abstract class BaseState {
    public final int code;

    protected BaseState(int code) {
        this.code = code;
    }

    /** The kind of object; by default the code of its family. */
    public int getKind() {
        return code;
    }

    /** Takes over the content of another object of the same kind; one without content of its own keeps none. */
    public void copyFrom(BaseState other, SheetCopier callback) {
        if (other.getKind() != getKind()) {
            throw new IllegalArgumentException("A state copies only a state of its own kind");
        }
    }

    /** The object a state draws its values from; none by default. */
    public Object getHost() {
        return null;
    }

    /** The ad flow of an ads session state (cq0); other states have none. */
    public com.google.android.gms.internal.ads.cq0.Flow getFlow() {
        return null;
    }

    /** The session store of an ads session state (cq0); other states have none. */
    public com.google.android.gms.internal.ads.so0 getStore() {
        return null;
    }

    /**
     * How many characters a number in the General format may take beside the given affix text:
     * General shows at most eleven characters, less the affixes' length.
     */
    public int digitsFor(String affixes) {
        return 11 - (affixes == null ? 0 : affixes.length());
    }
}
