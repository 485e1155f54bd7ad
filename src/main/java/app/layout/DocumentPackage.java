package app.layout;

import archive.ArchiveReader;

/** An ODS document's package: the zip archive its parts stand in. */
public final class DocumentPackage {
    public final ArchiveReader archive;

    public DocumentPackage(ArchiveReader archive) {
        this.archive = archive;
    }
}
