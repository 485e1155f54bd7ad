/*
 * Font source bound to a file path: every getStream call opens a new StreamSource on that path,
 * and isEncoded is true only when the path is non-empty and FileChecks reports that it exists.
 */
package app.pdf.render;

import app.files.FileChecks;
import app.io.SeekableStream;
import app.io.StreamSource;
import app.text.StringUtil;

public final class FileFont extends app.pdf.render.StreamSource {
    public final String path;

    public FileFont(String sourcePath) {
        this.path = sourcePath;
    }

    @Override
    public final SeekableStream getStream() {
        return new StreamSource(this.path, 3, 1);
    }

    @Override
    public final boolean isEncoded() {
        String path = this.path;
        if (StringUtil.isEmpty(path)) {
            return false;
        }
        return FileChecks.exists(path);
    }

    @Override
    public final String toString() {
        return "FileFont[" + this.path + "]";
    }
}
