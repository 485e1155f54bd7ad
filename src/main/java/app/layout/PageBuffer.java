package app.layout;

import app.io.ByteArrayBuffer;
import app.io.StreamSource;

/** A page of an HTML export written into memory (path: the file it goes to when released). */
public final class PageBuffer extends ByteArrayBuffer {
    public String path;

    public PageBuffer(int capacity) {
        super(capacity);
    }

    /** The pages of an export: release writes a page to its file. */
    public static final class Pages {
        public void release(PageBuffer page) {
            if (page.path == null) {
                return;
            }
            byte[] bytes = page.toByteArray();
            StreamSource file = new StreamSource(page.path, 2, 2);
            try {
                file.write(bytes, 0, bytes.length);
            } finally {
                file.close();
            }
        }
    }
}
