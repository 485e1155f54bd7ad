package app.files;

import java.io.File;

/** Checks on files by path. */
public final class FileChecks {
    private FileChecks() {
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
