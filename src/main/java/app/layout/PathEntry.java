package app.layout;

/**
 * One guide formula of a preset shape: the operation and reference flags, and three operands.
 * The low byte of flags picks the operation; bits 0x2000, 0x4000 and 0x8000 mark param1..param3
 * as references (to another guide, an adjust value or the shape size) rather than literals.
 * ShapeFormulas evaluates them.
 */
public final class PathEntry {
    public final int flags;
    public final int param1;
    public final int param2;
    public final int param3;

    public PathEntry(int flags, int param1, int param2, int param3) {
        this.flags = flags;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
    }
}
