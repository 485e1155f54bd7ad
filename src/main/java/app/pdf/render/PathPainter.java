package app.pdf.render;

import app.graphics.Point3;
import app.util.ListUtil;

/**
 * Writes text runs into a content stream (a page's or a form's): in a standard font named among
 * the resources, at the run's size and colour, its position the top of the line in the y-down
 * space the content is drawn in.
 */
public final class PathPainter {
    public final PdfObjectContext context;
    public final ResourceDictionary resources;
    public final ResourceRegistry registry;
    public final GraphicsStateStack stateStack;
    public final ObjectBase output;

    public PathPainter(PdfObjectContext context, ResourceDictionary resources, ResourceRegistry registry,
                       GraphicsStateStack stateStack, ObjectBase output) {
        this.context = context;
        this.resources = resources;
        this.registry = registry;
        this.stateStack = stateStack;
        this.output = output;
    }

    public final void paint(TextLabel label) {
        Annotation style = label.style;
        PdfObject font = PageWriter.StandardFont.get(context, style);
        registry.addResource(font, 1);
        stateStack.setColor(label.fillColor, false, output);
        StringBuilder sb = new StringBuilder(64);
        sb.append("BT /").append(font.getResourceName()).append(' ')
                .append(PdfOutputWriter.formatNumber(style.size)).append(" Tf ");
        Point3 at = label.position;
        // glyphs upright again in the y-down space
        sb.append("1 0 0 -1 ").append(PdfOutputWriter.formatNumber(at.x)).append(' ')
                .append(PdfOutputWriter.formatNumber(at.y + style.getAscent())).append(" Tm ");
        PageWriter.StandardFont.appendString(label.text, sb);
        sb.append(" Tj ET");
        output.writeLine(ListUtil.asString(sb));
    }
}
