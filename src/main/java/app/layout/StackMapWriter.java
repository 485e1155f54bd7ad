package app.layout;

import app.io.SeekableStream;

/**
 * The per-sheet image renderer of format code 22 (SVG), built by ItemWriter.dispatch for one
 * worksheet. count is the number of images the sheet gives: a hidden sheet gives none, so
 * ItemWriter writes nothing for it. The tree has no SVG writer, so write reports the format as
 * unsupported with code 19, as WorkbookRenderer.render does for image formats it cannot produce.
 */
public final class StackMapWriter {
  public final Worksheet worksheet;
  public final ImageOptions options;
  public int count;

  public StackMapWriter(Worksheet worksheet, ImageOptions options) {
    this.worksheet = worksheet;
    this.options = options;
    this.count = worksheet.isVisible() ? 1 : 0;
  }

  public final void write(SeekableStream stream) {
    throw new ErrorCodeException("Saving a worksheet as SVG is not supported.", 19);
  }
}
