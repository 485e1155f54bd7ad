package app.layout;

import app.io.ByteArrayBuffer;
import ids.Guid;

/**
 * A compound file as an OLE object or a workbook keeps it: read from bytes, or made empty with a
 * root class id; cache (root) is its root storage.
 */
public final class OleStorage extends StorageFile {
    public OleStorage(Guid classId) {
        super(classId);
    }

    public OleStorage(ByteArrayBuffer data) {
        super(data.toBytes());
    }
}
