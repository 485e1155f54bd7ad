package app.layout;

/**
 * Save callback for HTML (ItemWriter.create, format codes 12). The tree has HtmlWorkbookWriter, but it writes from a Workbook3 view and an HtmlWriter that no save path builds from a Workbook, so dispatch
 * reports the format as unsupported with code 19, as DefaultExporter does.
 */
public final class SimpleExporter extends DefaultExporter {

  public SimpleExporter(Workbook workbook, BaseSettings settings) {
    super(workbook, settings, "HTML");
  }
}
