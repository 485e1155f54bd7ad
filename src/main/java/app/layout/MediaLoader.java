package app.layout;

import archive.ArchiveEntry;

/** Reads pictures and embedded objects from an ODS document's package by the paths its frames give. */
public final class MediaLoader {
    public final DocumentPackage documentPackage;

    public MediaLoader(DocumentPackage documentPackage) {
        this.documentPackage = documentPackage;
    }

    /**
     * The bytes of the part at that path ("./" in front is dropped). A missing part gives null when
     * optional, else throws.
     */
    public final byte[] readBytes(String path, boolean optional) {
        String name = path != null && path.startsWith("./") ? path.substring(2) : path;
        ArchiveEntry entry = name == null ? null : this.documentPackage.archive.findEntry(name);
        if (entry == null) {
            if (optional) {
                return null;
            }
            throw new IllegalStateException("the package has no part " + path);
        }
        return this.documentPackage.archive.openEntry(entry).readAll();
    }
}
