/*
 * Orders File objects by byte length, smallest first; missing files report length 0.
 */
package app.pdf;

import java.io.File;
import java.util.Comparator;

public final class FileSizeComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return Long.compare(((File) obj).length(), ((File) obj2).length());
    }
}
