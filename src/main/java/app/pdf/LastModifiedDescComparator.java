/*
 * Orders path strings by their files' modification times, newest first; a missing file reads as
 * time 0 and sorts last.
 */
package app.pdf;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedDescComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return Long.compare(new File((String) obj2).lastModified(), new File((String) obj).lastModified());
    }
}
