package app.layout;

/** The shared formula reader a group's label bindings compile their texts through. */
public final class StringLookup {
    public BoolRef reader;

    public void initReader() {
        this.reader = new BoolRef();
    }
}
