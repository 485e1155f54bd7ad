/*
 * Orders files newest first by last-modified time.
 */
package app.ixravo;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        File file = (File) first;
        // For times 200 and 100, diff is 100 - 200 = -100, so the file at 200 sorts first.
        long diff = ((File) second).lastModified() - file.lastModified();
        // Most recently modified files come first
        return diff < 0L ? -1 : diff > 0L ? 1 : 0;
    }
}
