/*
 * Base class for numbered PDF objects. Each takes the next number from its context at
 * construction, and can lazily get a resource name built from its category's prefix and count.
 */
package app.pdf.render;

public abstract class PdfObject {
    public final PdfObjectContext context;
    public final int objectNumber;
    public String resourceName;

    public PdfObject(PdfObjectContext context) {
        this.context = context;
        // The pre-increment makes the first object 1, leaving 0 unused by objects.
        objectNumber = ++context.counter;
    }

    public abstract void writeTo(PdfObjectWriter writer);

    /** The whole object as the document writes it; for most objects what writeTo writes. */
    public void writeOut(PdfObjectWriter writer) {
        writeTo(writer);
    }

    public final String getReference() {
        return Integer.toString(objectNumber) + " 0 R";
    }

    // 0 means the object is not a resource
    public int getResourceKind() {
        return 0;
    }

    /**
     * The name is generated once and cached. Objects of kind 0 return whatever resourceName holds,
     * which is null unless assigned.
     */
    public final String getResourceName() {
        if (getResourceKind() != 0 && resourceName == null)
            resourceName = generateResourceName();
        return resourceName;
    }

    public String generateResourceName() {
        if (getResourceKind() == 0)
            throw sneakyThrow(new Exception("Tried to generate a resource name not being a resource."));
        int kind = getResourceKind();
        return ((ResourceCategory) ResourceDictionary.categories.get(kind))
                .prefix + Integer.toString(context.getResourceTable().getCategory(getResourceKind()).count + 1);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
