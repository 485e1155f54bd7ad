package storage;

import java.io.File;

/** The folder Firebase Crashlytics (the crash reporter) keeps its files (markers, logs) in. */
public final class FileStore {
    public final File directory;

    public FileStore(File directory) {
        this.directory = directory;
    }
}
