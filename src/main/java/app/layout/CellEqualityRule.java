package app.layout;

/**
 * Rule that compares a cell against a single error value.
 * {@code matchEqual} selects "equal" semantics and
 * {@code matchNotEqual} selects "not equal" semantics.
 */
public final class CellEqualityRule extends CellRule {

    public final ErrorValue target;

    public CellEqualityRule(CursorState2 state, ErrorValue target) {
        super(state);
        this.target = target;
    }

    @Override public final int getKind() { return 0; }

    /** Compares an error byte against the target's code; for any other
     *  value type (plotType != 3) the result is {@code matchNotEqual}. */
    @Override public final boolean matchesValue(int plotType, Object value) {
        // Values that are not error bytes (plotType != 3) never match under "equal" and always
        // match under "not equal".
        boolean matchSelected = this.matchNotEqual;
        if (plotType != 3) return matchSelected;
        // When both flags are set, "equal" wins. When neither is set, the result is false.
        if (this.matchEqual) {
            byte code   = ((Byte) value).byteValue();
            byte target = this.target.getCode();
            return code == target;
        }
        if (matchSelected) {
            byte code   = ((Byte) value).byteValue();
            byte target = this.target.getCode();
            return code != target;
        }
        return false;
    }

    @Override public final boolean matchesCell(ReferenceWalker walker, TextCursor cell) {
        if (this.matchEqual) {
            // This compares references, not error codes. A cell matches only if it is the target
            // object itself.
            if (cell == target) return true;
        } else if (matchNotEqual) {
            if (cell != target) return true;
        }
        return false;
    }

    @Override public final boolean matchesTarget(TextCursor ourCell) {
        if (this.matchEqual) {
            if (ourCell == target) return true;
        } else if (matchNotEqual) {
            if (ourCell != target) return true;
        }
        return false;
    }

    /** Returns 0 if the cell is the target, otherwise -1. */
    @Override public final int indexOfTarget(TextCursor ourCell) {
        // This ignores both match flags and tests only reference identity.
        if (ourCell == target) return 0;
        return -1;
    }

    @Override public final TextCursor getTarget() { return target; }
}
