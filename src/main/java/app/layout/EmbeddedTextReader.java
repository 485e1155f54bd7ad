package app.layout;

/**
 * Shows an embedded text document (ODF) on a sheet: a text box at its frame holding the text of its
 * paragraphs and headings, one line each; spaces (text:s), tabs and line breaks as they are marked.
 */
public final class EmbeddedTextReader {
    public final DocumentPackage documentPackage;
    public final Worksheet sheet;
    public final Dimensions frame;

    public EmbeddedTextReader(DocumentPackage documentPackage, Worksheet sheet, Dimensions frame) {
        this.documentPackage = documentPackage;
        this.sheet = sheet;
        this.frame = frame;
    }

    /** Adds the text box; a frame at the first cell is placed by its absolute bounds, like the other frames. */
    public final void read(ContainerNode document) {
        StringBuilder text = new StringBuilder();
        collectParagraphs(document, text);
        DrawingShape2 box = this.sheet.getDrawings().createElement(1, 0);
        Dimensions at = this.frame;
        if (at.column == 0 && at.row == 0) {
            box.setBounds(0, false, at.top, at.left, (int) at.height, (int) at.width);
        } else {
            box.setPlacement(at.column, at.left, at.row, at.top, (int) at.height, (int) at.width);
        }
        box.getTextBody().setText(text.toString());
    }

    private static void collectParagraphs(BaseNode node, StringBuilder out) {
        for (BaseNode child = node.firstChild(); child != null; child = child.nextSibling()) {
            if (child instanceof ElementNode && ("p".equals(child.name) || "h".equals(child.name))) {
                if (out.length() > 0) {
                    out.append('\n');
                }
                collectText(child, out);
            } else {
                collectParagraphs(child, out);
            }
        }
    }

    private static void collectText(BaseNode node, StringBuilder out) {
        for (BaseNode child = node.firstChild(); child != null; child = child.nextSibling()) {
            if (child instanceof MarkupText) {
                out.append(child.title);
            } else if ("s".equals(child.name)) {
                String count = ((ElementNode) child).getValueOf("c");
                for (int i = count == null ? 1 : Integer.parseInt(count); i > 0; i--) {
                    out.append(' ');
                }
            } else if ("tab".equals(child.name)) {
                out.append('\t');
            } else if ("line-break".equals(child.name)) {
                out.append('\n');
            } else {
                collectText(child, out);
            }
        }
    }
}
