package app.pdf.render;

import app.graphics.Paint2;
import h5.NamedTable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The resources of a document by kind (1 fonts, 2 patterns, 3 graphics states, 4 XObjects,
 * 5 shadings), each written once as its own object.
 */
public final class ResourceDictionary {
    public static final ArrayList categories = new ArrayList(Arrays.asList(null,
            new ResourceCategory("Font", "F"), new ResourceCategory("Pattern", "P"),
            new ResourceCategory("ExtGState", "GS"), new ResourceCategory("XObject", "Im"),
            new ResourceCategory("Shading", "Sh")));
    /** Kind -> (dictionary key, name prefix). */
    public static final ArrayList names = new ArrayList();

    static {
        for (Object category : categories) {
            names.add(category == null ? null
                    : new StringPair(((ResourceCategory) category).key, ((ResourceCategory) category).prefix));
        }
    }

    public final PdfObjectContext context;
    public final HashMap patternCache = new HashMap();
    public final HashMap imageCache = new HashMap();
    /** The objects drawn already (form pictures), by their content's checksum, to be drawn again by reference. */
    public final HashMap objects = new HashMap();
    /** The shadings made for gradient paints, by paint. */
    public final HashMap shadingCache = new HashMap();
    private final NamedTable[] groups = new NamedTable[categories.size()];

    public ResourceDictionary(PdfObjectContext context) {
        this.context = context;
        for (int i = 1; i < groups.length; i++) {
            groups[i] = new NamedTable();
        }
    }

    public final NamedTable getCategory(int kind) {
        return groups[kind];
    }

    /** The shading that paints a gradient paint, made and named the first time it is asked for. */
    public final PdfObject register(Paint2 paint) {
        PdfObject shading = (PdfObject) shadingCache.get(paint);
        if (shading == null) {
            shading = paint.toShading(context);
            shadingCache.put(paint, shading);
            groups[5].put(shading.getResourceName(), shading);
        }
        return shading;
    }

    public final PdfObject lookup(Paint2 paint) {
        return register(paint);
    }

    /** Writes every resource object registered here. */
    public final void writeResources(PdfObjectWriter writer) {
        for (int i = 1; i < groups.length; i++) {
            for (Iterator it = groups[i].iterator(); it.hasNext(); ) {
                ((PdfObject) ((h5.NamedEntry) it.next()).value).writeOut(writer);
            }
        }
    }
}
