package archive;

import app.io.EntryStream;

/** A package whose entries are found by name and read as streams (ArchiveFile is one). */
public interface Archive {
    ArchiveEntry findEntry(String name);

    EntryStream openEntry(ArchiveEntry entry);
}
