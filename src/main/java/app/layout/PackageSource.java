package app.layout;

import archive.ArchiveFile;

/**
 * The package a workbook was loaded from, kept so a save copies the parts it does not write itself;
 * closed once the stream under it is closed (the package can then no longer be read).
 */
public final class PackageSource {
    public ArchiveFile file;
    public boolean closed;
}
