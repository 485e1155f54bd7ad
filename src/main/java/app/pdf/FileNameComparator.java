/*
 * Orders path strings by the text from their last slash, so the directories are ignored; a path
 * without a slash makes substring(-1) throw.
 */
package app.pdf;

import java.util.Comparator;

public final class FileNameComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        String str = (String) obj;
        String str2 = (String) obj2;
        return str.substring(str.lastIndexOf('/')).compareTo(str2.substring(str2.lastIndexOf('/')));
    }
}
