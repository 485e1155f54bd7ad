/*
 * Tracks package parts by name, ignoring case. writeEntry writes a finished part's content to the
 * OsNames writer under a slash-prefixed name and then releases it, while addPending holds parts
 * back for later. Iteration covers every named part, whether written or pending. A name used twice
 * keeps the last part.
 */
package app.pdf.render;

import app.text.StringUtil;
import java.util.ArrayList;
import java.util.Iterator;
import app.shape.OsNames;
import app.util3.CaseInsensitiveHashMap;

public final class ResourceArchive implements Iterable {
    public final ArrayList pending = new ArrayList();
    public final OsNames writer;
    public final CaseInsensitiveHashMap entriesByName;

    public ResourceArchive(OsNames zipFileStream) {
        this.writer = zipFileStream;
        this.entriesByName = new CaseInsensitiveHashMap();
    }

    public final void writeEntry(PackagePart part) {
        // The content is rewound first so that the whole stream is written, not just what follows
        // the current position.
        part.content.seek(0L);
        OsNames zipFileStream = this.writer;
        zipFileStream.write(part.content, StringUtil.prefixWith('/', part.partName));
        // After writing, the stream is closed and detached from the part, so a second writeEntry
        // call fails on the null content.
        part.content.close();
        part.content = null;
        this.entriesByName.put(part.partName, part);
    }

    /** Registers a part still being written; it goes into the package with the pending parts at the end. */
    public final void addPending(PackagePart part) {
        this.pending.add(part);
        this.entriesByName.put(part.partName, part);
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return this.entriesByName.values().iterator();
    }
}
