package app.io;

import java.io.File;
import java.util.Locale;

/** Parts of file paths and part names; '/' and '\' both separate folders. */
public final class PathNames {
    private PathNames() {
    }

    private static int lastSeparator(String path) {
        return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    }

    /** The name after the last separator; the whole path when it has none. Null stays null. */
    public static String getFileName(String path) {
        return path == null ? null : path.substring(lastSeparator(path) + 1);
    }

    /** The file name without the folder before it. */
    public static String stripSuffix(String path) {
        return getFileName(path);
    }

    /** The extension with its dot (".xlsx"), as written; "" when the file name has none. */
    public static String getExtension(String path) {
        if (path == null) {
            return null;
        }
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /** The extension with its dot, in lower case. */
    public static String extensionOf(String path) {
        String extension = getExtension(path);
        return extension == null ? null : extension.toLowerCase(Locale.ROOT);
    }

    public static String toPathKey(String path) {
        return extensionOf(path);
    }

    /** The file name without its extension. */
    public static String normalizeName(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** The folder part without the last separator; null when the path has no folder. */
    public static String directoryOf(String path) {
        if (path == null) {
            return null;
        }
        int separator = lastSeparator(path);
        return separator < 0 ? null : path.substring(0, separator);
    }

    public static String parentOf(String path) {
        return directoryOf(path);
    }

    /** The path made absolute. */
    public static String resolve(String path) {
        return new File(path).getAbsolutePath();
    }

    /** The absolute folder the file of this path goes in. */
    public static String normalize(String path) {
        return new File(path).getAbsoluteFile().getParent();
    }

    public static String toNativeSeparators(String path) {
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /** Makes a folder and the folders above it that are missing. */
    public static boolean ensureDirectory(String folder) {
        return new File(folder).mkdirs();
    }

    private static final String CAUSED_BY = "\nCaused by: ";

    /** An error text's message: the text before its first "Caused by: " line (all of it when it has none). */
    public static String messagePart(String content) {
        int at = content.indexOf(CAUSED_BY);
        return at < 0 ? content : content.substring(0, at);
    }

    /** An error text's cause: the error the text after its first "Caused by: " line tells of, null when it has none. */
    public static app.pdf.render.AdError causePart(String content) {
        int at = content.indexOf(CAUSED_BY);
        return at < 0 ? null : new app.pdf.render.AdError(content.substring(at + CAUSED_BY.length()));
    }
}
