/*
 * A NamedEntry whose code depends only on the kind given at construction: 0 for kind 0 and 2 for
 * any other.
 */
package app.layout;

public final class KindSelector extends NamedEntry {
    public final int kind;

    public KindSelector(final int kind) {
        this.kind = kind;
    }

    @Override
    public final int getCode() {
        switch (this.kind) {
            default: {
                return 2;
            }
            case 0: {
                return 0;
            }
        }
    }
}
