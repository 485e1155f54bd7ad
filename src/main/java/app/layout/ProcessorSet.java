/*
 * Holds three chart processors, each made on first access and tied to the chart and this set;
 * mergeFrom copies another set's processors into this one.
 */
package app.layout;

public final class ProcessorSet {
    public Drawable2 textProcessor;
    public CellProperties imageProcessor;
    public Listener styleProcessor;
    public final Chart chart;

    public ProcessorSet(Chart chart) {
        this.chart = chart;
    }

    public final Listener getStyleProcessor() {
        if (this.styleProcessor == null) {
            this.styleProcessor = new Listener(this.chart, this, 9);
        }
        return this.styleProcessor;
    }

    public final Drawable2 getTextProcessor() {
        if (this.textProcessor == null) {
            this.textProcessor = new Drawable2(this.chart, this);
        }
        return this.textProcessor;
    }

    public final CellProperties getImageProcessor() {
        if (this.imageProcessor == null) {
            this.imageProcessor = new CellProperties(this.chart, this);
        }
        return this.imageProcessor;
    }

    /**
     * Only processors present on the source are copied, with the matching ones here created on
     * demand; one absent on the source leaves its counterpart here untouched. The text and style
     * processors receive the sheet copier, the image processor copy does not.
     */
    public final void mergeFrom(ProcessorSet processorSet, SheetCopier sheetCopier) {
        if (processorSet.textProcessor != null) {
            getTextProcessor().copyFrom(processorSet.textProcessor, sheetCopier);
        }
        if (processorSet.imageProcessor != null) {
            getImageProcessor().copyFrom(processorSet.imageProcessor);
        }
        if (processorSet.styleProcessor != null) {
            getStyleProcessor().mergeFrom(processorSet.styleProcessor, sheetCopier);
        }
    }

    /** The bars' fill (getTextProcessor) and border line (getImageProcessor), as the chart's record writer reads them. */
    public final Drawable2 getFill() {
        return getTextProcessor();
    }

    /**
     * The same object getImageProcessor returns, created if needed.
     */
    public final CellProperties getLineProps() {
        return getImageProcessor();
    }
}
