/*
 * Orders path strings in reverse, case-sensitive order of the text from their last slash; each
 * path must contain a slash.
 */
package app.pdf;

import java.util.Comparator;

public final class FileNameDescComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        String str = (String) obj;
        String str2 = (String) obj2;
        return str2.substring(str2.lastIndexOf('/')).compareTo(str.substring(str.lastIndexOf('/')));
    }
}
