package app.layout;

/** The formula visitors that rewrite a cell's stored formula record by record. */
public final class Parsers {
    private Parsers() {
    }

    /**
     * A visitor over stored formulas under the names a formula-cell handler gives its steps:
     * applyScope (which kind of holder comes next; false skips it), parseRecord or handleRecord
     * (one formula, by its offset or the object holding it) and getResult (the bytes to store).
     */
    public abstract static class PathCursorBase {
        public abstract FormulaToken2 getContext();

        public abstract byte[] getResult();

        public abstract boolean handleRecord(Object source, byte[] data, int length);

        public abstract boolean parseRecord(int offset, byte[] data, int length);

        public abstract boolean applyScope(int scope);
    }
}
