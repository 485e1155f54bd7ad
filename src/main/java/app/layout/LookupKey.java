package app.layout;

public final class LookupKey {

    public String                   namespace;
    public String                   localName;

    /** Builds and caches "namespace:localName", or whichever of the two is set. */
    public final String getQualifiedName() {
        // Cached on first call; later changes to namespace or localName are not reflected. If both
        // are null, null is returned and rebuilt next time.
        if (this.qualifiedName == null) {
            String qn = this.namespace == null ? localName : localName == null ? namespace : (this.namespace + ':' + localName);

            this.qualifiedName = qn;
        }

        return this.qualifiedName;
    }

    public String                   alias;
    public int                  refCount = 0;
    public boolean                  flagged;
    public String                   qualifiedName;
    /** As a node read by StringCursor: its kind, its local name and an attribute's or text's value. */
    public int type;
    public String name;
    public String value;

}
