package app.layout;

/** An embedded or linked object as the binary sheet part lists it (record 639): the object, its relationship id and its shape id. */
public final class ExtraBorder {
    public final LinkTarget target;
    public final String text;
    public final int value;

    public ExtraBorder(EmbeddedObject object, String relationId) {
        this.target = new LinkTarget(object);
        this.text = relationId;
        this.value = object.id();
    }
}
