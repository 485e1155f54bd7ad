/*
 * Chooses a zip reader for a stream. A system property can force the temp-file reader. A stream
 * backed by a file on disk opens that path with the JDK reader, and any other stream is read as a
 * stream.
 */
package archive;

import app.buffer.PlatformInfo;
import app.buffer.RandomAccessStream;
import app.io.StreamSource;

/**
 * Factory for ZipArchive
 */
public final class ZipArchives {
  public static final boolean apacheMode = "APACHE"
      .equals(PlatformInfo.getSystemProperty("Aspose.Cells.ZipTool"));

  public static ZipArchive open(RandomAccessStream stream) {
    if (apacheMode) {
      return new TempFileZipArchive(stream.getReader());
    }
    //通过JdkZipArchive和StreamZipArchive两种方式实现读取zip文件
    if (stream instanceof StreamSource) {
      return new JdkZipArchive(((StreamSource) stream).file.path);
    }
    return new StreamZipArchive(stream);
  }
}
