package app.layout;

import app.io.SeekableStream;

/**
 * Save callback for the Office Open XML package formats, codes 6-10 (xlsx, xlsm, xltx, xltm,
 * xlam). The package is written by the tree's xlsx package writer, EncryptedPackageWriter, which
 * saves the plain package when the workbook has no password and the encrypted container when it
 * has one.
 */
public final class MultiFormatExporter implements HyperlinkCallback {
  public Workbook workbook;
  /** The target code Workbook.save resolved for this save (6-10). */
  public int targetMode;
  public BaseSettings settings;

  public MultiFormatExporter(Workbook workbook, int targetMode, BaseSettings settings) {
    this.workbook = workbook;
    this.targetMode = targetMode;
    this.settings = settings;
  }

  @Override
  public final void dispatch(SeekableStream stream) {
    EncryptedPackageWriter writer =
        new EncryptedPackageWriter(workbook, workbook.hasChartSheets(), settings);
    try {
      writer.dispatch(stream);
    } finally {
      writer.reset();
    }
  }

  @Override
  public final void reset() {
    this.workbook = null;
    this.settings = null;
  }
}
