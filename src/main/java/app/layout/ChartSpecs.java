package app.layout;

/** A pivot cache source that names one range of cells (a worksheet source), with its reference's formula bytes. */
public abstract class ChartSpecs extends RenderCommand {
    public byte[] data;

    public abstract CellRange getRange();
}
