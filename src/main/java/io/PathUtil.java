package io;

/** Tells a path that is a web address (a scheme such as http: or ftp: and "//") from a file path. */
public final class PathUtil {
    private PathUtil() {
    }

    public static boolean isUrl(String path) {
        if (path == null) {
            return false;
        }
        int colon = path.indexOf("://");
        // "file:///c:/..." is a file path written as an address; one-letter schemes are drive letters.
        return colon > 1 && !path.regionMatches(true, 0, "file", 0, colon) && path.substring(0, colon).matches("[A-Za-z][A-Za-z0-9+.-]*");
    }
}
