/*
 * Orders path strings by their files' modification times, oldest first; a missing file reads as
 * time 0.
 */
package app.pdf;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return Long.compare(new File((String) obj).lastModified(), new File((String) obj2).lastModified());
    }
}
