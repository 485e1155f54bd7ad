package styles;

import app.layout.ChartRef;
import app.layout.EffectHolder;
import app.layout.FormatUtil;
import app.layout.OpenDocumentSheet;
import app.layout.XmlWriter;

/**
 * Writes the graphic styles of an OpenDocument export's drawing objects: a style of the family
 * its kind names (2 graphic) with the object's fill, solid in its colour or none.
 */
public final class AutomaticStyleWriter {
    private static final String[] FAMILIES = {"paragraph", "text", "graphic"};

    public final OpenDocumentSheet context;
    public final XmlWriter writer;
    public final int kind;

    public AutomaticStyleWriter(OpenDocumentSheet context, XmlWriter writer, int kind) {
        this.context = context;
        this.writer = writer;
        this.kind = kind;
    }

    public void writeStyle(ChartRef ref) {
        this.writer.startElement(null, "style:style");
        this.writer.attribute("style", "name", ref.name);
        this.writer.attribute("style", "family", FAMILIES[this.kind]);
        this.writer.startElement(null, "style:graphic-properties");
        EffectHolder fill = ref.shape.fill();
        if (fill.type() == 2) {
            this.writer.attribute("draw", "fill", "solid");
            this.writer.attribute("draw", "fill-color", FormatUtil.colorHex(fill.color().rgb()));
        } else if (fill.type() == 1) {
            this.writer.attribute("draw", "fill", "none");
        }
        this.writer.endElement();
        this.writer.endElement();
    }
}
