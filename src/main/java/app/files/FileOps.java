package app.files;

import app.io.PathNames;

/** File system steps the exporters take before writing. */
public final class FileOps {
    private FileOps() {
    }

    /** Makes the folder, and the ones above it, where they are missing. */
    public static void ensureExists(String folder) {
        PathNames.ensureDirectory(folder);
    }
}
