package fileutil;

import java.io.File;
import java.io.IOException;

/**
 * Low-level filesystem operations.
 */
public interface FileOps {

  /**
   * Deletes a file. A file that does not exist is not an error.
   *
   * @throws IOException if the file could not be deleted
   */
  void deleteFile(File file) throws IOException;

  /**
   * Deletes all files and subdirectories inside a directory. The directory itself is kept.
   *
   * @throws IOException if the directory could not be listed or any entry could not be deleted
   */
  void deleteDirectory(File directory) throws IOException;

  /**
   * Moves a file to the path specified, deleting an existing destination file first.
   *
   * @throws IOException if the destination could not be deleted or the file could not be renamed
   */
  void renameFile(File src, File destination) throws IOException;

  /**
   * State-less default implementation of the file system operator.
   */
  FileOps DEFAULT = new FileOps() {

    @Override
    public final void deleteFile(File file) throws IOException {
      // A false result from delete() is an error only if the file still exists afterwards, so
      // deleting a missing file succeeds silently.
      if (!file.delete() && file.exists()) {
        throw new IOException("failed to delete " + file);
      }
    }

    @Override
    public final void deleteDirectory(File file) throws IOException {
      // listFiles() returns null when the path is not a directory or cannot be read, so that case
      // is reported instead of treated as empty.
      File[] files = file.listFiles();
      if (files == null) {
        throw new IOException("not a readable directory: " + file);
      }

      for (File childFile : files) {
        // Subdirectories are emptied first because File.delete() removes only empty directories.
        if (childFile.isDirectory()) {
          deleteDirectory(childFile);
        }
        if (!childFile.delete()) {
          throw new IOException("failed to delete " + childFile);
        }
      }
    }

    @Override
    public final void renameFile(File src, File destination) throws IOException {
      // Any existing destination is removed first, since File.renameTo() may fail when the target
      // exists.
      deleteFile(destination);
      if (!src.renameTo(destination)) {
        throw new IOException("failed to rename " + src + " to " + destination);
      }
    }
  };
}
