package app.layout;

/**
 * The base of the engine's small typed parts (a date rule, a shape's text warp, a spacing unit, a
 * shape's guide table): made with a type number, copied from another part of its class, and asked
 * its kind, size, value and limit. A part is complete and not fixed unless its class says otherwise.
 */
public abstract class Formula {
    public int type;

    protected Formula(int type) {
        this.type = type;
    }

    public void copyFrom(Formula other) {
        this.type = other.type;
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isFixed() {
        return false;
    }

    public int getKind() {
        return type;
    }

    public int getSize() {
        return 0;
    }

    public int getValue() {
        return 0;
    }

    public int getLimit() {
        return 0;
    }

    /** The part is a custom geometry (GuideEvaluator says so). */
    public boolean isCustom() {
        return false;
    }
}
