package helpers;

import app.files.FileChecks;

/**
 * Whether a package file exists at a path (FileChecks.exists).
 */
public final class PackageUtil {
    private PackageUtil() {
    }

    public static boolean exists(String path) {
        return FileChecks.exists(path);
    }
}
