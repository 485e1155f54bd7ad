package app.io;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A stream over a file. The mode says how the file is opened (1 create new, 2 create or
 * truncate, 3 open existing, 4 open or create, 5 truncate, 6 append) and the access what may be
 * done with it (1 read, 2 write, 3 both).
 */
public class StreamSource extends SeekableStream {
    /** The file the stream is over. */
    public static final class FileInfo {
        public final String path;

        FileInfo(String path) {
            this.path = path;
        }
    }

    public final FileInfo file;
    private final RandomAccessFile raf;
    private final int access;

    public StreamSource(String path, int mode, int access) {
        this.file = new FileInfo(path);
        this.access = access;
        File target = new File(path);
        try {
            if (mode == 1 && target.exists()) {
                throw new IOException("The file '" + path + "' already exists.");
            }
            if ((mode == 3 || mode == 5) && !target.exists()) {
                throw new java.io.FileNotFoundException("Could not find file '" + path + "'.");
            }
            RandomAccessFile opened = new RandomAccessFile(target, access == 1 ? "r" : "rw");
            try {
                if (mode == 2 || mode == 5) {
                    opened.setLength(0);
                } else if (mode == 6) {
                    opened.seek(opened.length());
                }
            } catch (IOException e) {
                try {
                    opened.close();
                } catch (IOException suppressed) {
                    e.addSuppressed(suppressed);
                }
                throw e;
            }
            this.raf = opened;
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int count) {
        try {
            int read = raf.read(buffer, offset, count);
            return Math.max(read, 0);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) {
        try {
            raf.write(buffer, offset, count);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public final boolean canRead() {
        return (access & 1) != 0;
    }

    @Override
    public final boolean canSeek() {
        return true;
    }

    @Override
    public final boolean canWrite() {
        return (access & 2) != 0;
    }

    @Override
    public final long getPosition() {
        try {
            return raf.getFilePointer();
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public final void setPosition(long position) {
        try {
            raf.seek(position);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public final long getLength() {
        try {
            return raf.length();
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public final void setLength(long length) {
        try {
            raf.setLength(length);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public final void close() {
        try {
            raf.close();
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
