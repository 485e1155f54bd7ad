package app.layout;

/**
 * The six criteria comparisons (CellValueHolder.createByType makes them by kind 0 to 5).
 */
public abstract class CursorState2 extends ComparisonOp {

    /** "<" */
    public static final class EqualTest extends CursorState2 {
        @Override
        public int getKind() {
            return 9;
        }

        @Override
        public boolean apply(int cmp) {
            return cmp < 0;
        }
    }

    /** "<=" */
    public static final class BetweenTest extends CursorState2 {
        @Override
        public int getKind() {
            return 10;
        }

        @Override
        public boolean apply(int cmp) {
            return cmp <= 0;
        }
    }

    /** "=", also a criteria given as a plain value. */
    public static final class CellValueTest extends CursorState2 {
        @Override
        public int getKind() {
            return 11;
        }

        @Override
        public boolean apply(int cmp) {
            return cmp == 0;
        }
    }

    /** ">=" */
    public static final class GreaterTest extends CursorState2 {
        @Override
        public int getKind() {
            return 12;
        }

        @Override
        public boolean apply(int cmp) {
            return cmp >= 0;
        }
    }

    /** ">" */
    public static final class LessTest extends CursorState2 {
        @Override
        public int getKind() {
            return 13;
        }

        @Override
        public boolean apply(int cmp) {
            return cmp > 0;
        }
    }

    /** "<>", also the criteria that keeps the cells that are not blank. */
    public static final class BlankTest extends CursorState2 {
        @Override
        public int getKind() {
            return 14;
        }

        @Override
        public boolean apply(int cmp) {
            return cmp != 0;
        }
    }
}
