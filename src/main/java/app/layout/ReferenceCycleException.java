package app.layout;

/**
 * Raised when a formula reaches a cell that is still being evaluated: a circular reference.
 * code is the sheet index of that cell and cell the cell itself.
 */
public final class ReferenceCycleException extends RuntimeException {

    public final int code;
    public final BaseShape cell;

    public ReferenceCycleException(int code, BaseShape cell) {
        this.code = code;
        this.cell = cell;
    }
}
