package app.pdf.render;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * The named destinations of a document (/Dests): name -> destination object. Links made before
 * their destination's name is known wait in pendingLinks.
 */
public final class NameTree extends PdfObject {
    public final ArrayList pendingLinks = new ArrayList();
    public final HashMap destinations = new HashMap();
    public final ArrayList keys = new ArrayList();

    public NameTree(PdfObjectContext context) {
        super(context);
    }

    /** Writes the tree as one leaf with its names sorted, then the destinations. */
    @Override
    public final void writeTo(PdfObjectWriter writer) {
        TreeMap sorted = new TreeMap(destinations);
        writer.writeObjectHeader(this);
        writer.beginDictionary();
        writer.writeKey("/Names");
        writer.write("[");
        for (Object name : sorted.keySet()) {
            writer.write(PdfDocument.textString(this, (String) name) + " "
                    + ((PdfObject) sorted.get(name)).getReference() + " ");
        }
        writer.write("]");
        writer.newLine();
        writer.endDictionary();
        writer.writeObjectFooter();
        for (Object destination : sorted.values()) {
            ((PdfObject) destination).writeTo(writer);
        }
    }
}
