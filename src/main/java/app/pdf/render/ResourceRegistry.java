/*
 * Collects the named resources that a content stream uses, in five tables chosen by code: 1 fonts,
 * 2 colour spaces, 3 patterns, 4 shadings, 5 XObjects. It writes them as the sub-dictionaries of a
 * /Resources dictionary. writeAllResources emits the tables in the order 1, 5, 2, 3, 4 and skips
 * any that are empty.
 */
package app.pdf.render;

import h5.NamedEntry;
import h5.NamedTable;
import java.util.Iterator;

public final class ResourceRegistry {
    public final NamedTable fonts = new NamedTable();
    public final NamedTable colorSpaces = new NamedTable();
    public final NamedTable patterns = new NamedTable();
    public final NamedTable shadings = new NamedTable();
    public final NamedTable xObjects = new NamedTable();

    public final void writeResources(int name, PdfObjectWriter writer) {
        NamedTable registry = getRegistry(name);
        // An empty category writes no key, so /Resources lists only the kinds in use.
        if (registry.count == 0) {
            return;
        }
        // The category key comes from ResourceDictionary.names for the same code, and each entry
        // maps an object's resource name to its reference.
        StringPair string = (StringPair) ResourceDictionary.names.get(name);
        writer.writeKey("/" + string.key);
        writer.beginDictionary();
        Iterator it = registry.iterator();
        while (true) {
            NamedTable.EntryIterator entryIterator = (NamedTable.EntryIterator) it;
            if (entryIterator.hasNext()) {
                PdfObject next = (PdfObject) ((NamedEntry) entryIterator.next()).value;
                writer.writeKeyValue("/" + next.getResourceName(), next.getReference());
            } else {
                writer.endDictionary();
                return;
            }
        }
    }

    public final void addResource(PdfObject object, int resourceType) {
        NamedTable namedTable = getRegistry(resourceType);
        // A name already present keeps its first object, and a later object with the same name is
        // ignored.
        if (namedTable.indexOf(object.getResourceName()) >= 0) {
            return;
        }
        namedTable.put(object.getResourceName(), object);
    }

    /** Marks the object as used by the content (addResource). */
    public final void use(PdfObject object, int resourceType) {
        addResource(object, resourceType);
    }

    public final NamedTable getRegistry(int registryIndex) {
        if (registryIndex == 1) {
            return this.fonts;
        }
        if (registryIndex == 2) {
            return this.colorSpaces;
        }
        if (registryIndex == 3) {
            return this.patterns;
        }
        if (registryIndex == 4) {
            return this.shadings;
        }
        if (registryIndex == 5) {
            return this.xObjects;
        }
        // Codes outside 1 to 5 throw a checked Exception without declaring it, by way of
        // sneakyThrow.
        throw sneakyThrow(new Exception("Unknown resource type."));
    }

    public final void writeAllResources(PdfObjectWriter writer) {
        writeResources(1, writer);
        writeResources(5, writer);
        writeResources(2, writer);
        writeResources(3, writer);
        writeResources(4, writer);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the checked exception escape, and the RuntimeException return
        // type lets callers write throw.
        throw (T) thrown;
    }
}
