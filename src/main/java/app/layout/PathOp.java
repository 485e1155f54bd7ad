package app.layout;

/**
 * One guide formula of a preset shape: its operator kind and three operands, each a literal, a
 * point reference or a slot reference (see GeometryEvaluator.ReadDouble).
 */
public class PathOp {
    public final byte kin;
    public final long refA;
    public final long refB;
    public final long refC;

    public PathOp(byte kind, long a, long b, long c) {
        kin = kind;
        refA = a;
        refB = b;
        refC = c;
    }
}
