/*
 * Orders File objects by byte length, largest first; missing files report length 0 and sort last.
 */
package app.pdf;

import java.io.File;
import java.util.Comparator;

public final class FileSizeDescComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return Long.compare(((File) obj2).length(), ((File) obj).length());
    }
}
