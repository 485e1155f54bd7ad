package app.layout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A reader of a workbook package: the parts it has found (packageParts), each sheet's part entry
 * (a Registry) in the order of the workbook's sheet list and by its index there.
 */
public abstract class PackageReader {
    public final Parts packageParts = new Parts();

    /** The package's sheet part entries, in order and by their index in the sheet list. */
    public static final class Parts {
        public final ArrayList partList = new ArrayList();
        public final HashMap partsByIndex = new HashMap();
    }
}
