/*
 * Serves a workbook's stored project bytes and writes its VBA storage into a compound document.
 * getData strips a header from compressed bytes, and readStream pulls a named entry from the
 * workbook's backup archive. writeProject returns that stream, saves a new document, or inserts
 * the storage into a given one.
 */
package app.layout;

import app.io.ByteArrayBuffer;
import app.io.SeekableStream;
import archive.Archive;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds a workbook's VBA project data and writes its storage.
 */
public final class VbaProjectLoader {
    public final Workbook owner;
    public final ResourceCache vbaStorage;
    public final String projectName;
    public HashMap streams;
    public byte[] projectBytes;
    public boolean compressed;
    public byte[] dataBytes;

    public final byte[] getData() {
        byte[] dataBytes = this.projectBytes;
        if (dataBytes == null) {
            return null;
        }
        int count = 0;
        // Compressed data needs at least 8 bytes; 20 bytes yield the 12 that start at index 8.
        // Uncompressed data is returned as the same array.
        if (this.compressed) {
            // skip the first 8 bytes
            var msa = new byte[dataBytes.length - 8];
            int pos = 0;
            
            count = pos + 8;
            while (count < dataBytes.length) {
                msa[pos] = dataBytes[(count++)];
                pos++;
            }
            return msa;
        }

        return dataBytes;
    }

    public VbaProjectLoader(Workbook owner, ResourceCache bw, String name) {
        this.owner = owner;
        new ArrayList<>();
        vbaStorage = bw;
        this.projectName = name;
    }

    /**
     * Returns null when the workbook has no backup, the backup has no source, or the entry is
     * missing.
     */
    public final ByteArrayBuffer readStream(String entryName) {
        var xf = owner.backup;
        if (xf != null) {
            var rm = xf.source;
            if (rm != null) {
                var dt = EntryReader.readEntry((Archive) rm.file, entryName);
                if (dt != null)
                    return new ByteArrayBuffer(dt);
            }
        }
        return null;
    }

    public final ByteArrayBuffer writeProject(CompoundDocument vm) {
        var name = projectName;
        var cfb = vbaStorage;
        // Without a target document, the stored stream is returned as it is. With no name, a new
        // document over vbaStorage is saved and the buffer is rewound to position 0.
        if (vm == null) {
            if (name != null)
                return readStream(name);
            
            vm = new CompoundDocument(cfb);
            var _ms = new ByteArrayBuffer();
            vm.save(_ms);
            _ms.seek(0L);
            return _ms;
        }

        ByteArrayBuffer sm;
        // A stored stream replaces vbaStorage with its parsed root and sets bit 1 of the sheet
        // list's flags. The storage is then added to the target as _VBA_PROJECT_CUR, and this path
        // returns null.
        if (name != null && (sm = readStream(name)) != null) {
            var proj = new CompoundDocument((SeekableStream) sm);
            cfb = proj.root;
            owner.sheetList.flags |= 1;
        }

        if (cfb != null) {
            var container = vm.root;
            container.putStorage("_VBA_PROJECT_CUR", cfb);
        }
        return null;

    }

}
