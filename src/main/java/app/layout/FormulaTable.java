/*
 * Builds a single GeometryEvaluator once, at class initialization, from fixed path operations, an
 * empty point list and one path pattern, and registers it in the shared map under key 76. The
 * static block adds nothing else, so other entries can only come from code that writes to the
 * public map.
 */
package app.layout;

import androidx.activity.e0;
import java.util.HashMap;

public final class FormulaTable {
    /**
     * Raw map keyed by boxed Integer; the static block fills it before any other use of the class
     * can proceed.
     */
    public static final HashMap tables = new HashMap();
    static {
        // Fourteen operations, each a type byte followed by three long operands; the values are
        // passed on unchanged.
        PathOp[] operations = new PathOp[] {
                new PathOp((byte) 0, -27273042329602L, 49L, 48L),
                new PathOp((byte) 0, -27273042329602L, 10L, 48L),
                new PathOp((byte) 1, -27273042329606L, 0L, -27273042329612L),
                new PathOp((byte) 1, -27273042329606L, 0L, -27273042329613L),
                new PathOp((byte) 1, -27273042329606L, -27273042329613L, 0L),
                new PathOp((byte) 1, -27273042329606L, -27273042329612L, 0L),
                new PathOp((byte) 1, -27273042329609L, 0L, -27273042329622L),
                new PathOp((byte) 0, -27273042329602L, 1L, 6L),
                new PathOp((byte) 0, -27273042329602L, 5L, 6L),
                new PathOp((byte) 0, -27273042329603L, 2L, 3L),
                new PathOp((byte) 0, -27273042329603L, 1L, 3L),
                new PathOp((byte) 0, -27273042329603L, 1L, 4L),
                new PathOp((byte) 0, -27273042329601L, 3L, 4L),
                new PathOp((byte) 0, -27273042329601L, 1L, 4L)
        };
        // Left empty, so the evaluator receives no points.
        PathPoint[] dimensions = new PathPoint[] {
        };
        PathPattern[] params = new PathPattern[] {
                new PathPattern(
                        new byte[] { 1, 5, 5, 0 },
                        new long[] { -27273042329606L, -27273042329623L,
                                -27273042329616L, -27273042329618L,
                                -27273042329617L, -27273042329623L,
                                -27273042329606L, -27273042329611L,
                                -27273042329614L, -27273042329623L,
                                -27273042329615L, -27273042329618L,
                                -27273042329606L, -27273042329623L },
                        0L, 0L)
        };
        GeometryEvaluator curve = new GeometryEvaluator(dimensions, operations, params,
                new e0(), new e0());
        // The key is autoboxed to Integer, so lookups must use an int or Integer key rather than a
        // long.
        tables.put(76, curve);
    }
}
