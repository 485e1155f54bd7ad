package values;

import app.text.ViewFinder;

/** Puts values into a cell slot, as the packed cell store reads them back. */
public final class CellValueFactory {
    private CellValueFactory() {
    }

    /** An integer as an RK number (type 6) when 30 bits hold it, else as a double (ViewFinder.storeLong). */
    public static void setInteger(int value, ViewFinder.Slot cell) {
        ViewFinder.storeLong(value, cell);
    }
}
