/*
 * Chart format for a series that also keeps its content source and a flag; the PdfContainer
 * constructor always leaves the flag false.
 */
package app.layout;

import app.pdf.render.ContentOperation;
import app.pdf.render.PdfContainer;

public final class SeriesFormat extends ChartFormat {
    public final ContentOperation dataSource;
    public final boolean flagged;

    public SeriesFormat(ContentOperation source, int index, Color2 color, boolean flagged) {
        super(index, color);
        this.dataSource = source;
        this.flagged = flagged;
    }

    public SeriesFormat(PdfContainer source, int index, Color2 color) {
        super(index, color);
        this.dataSource = source;
        this.flagged = false;
    }
}
