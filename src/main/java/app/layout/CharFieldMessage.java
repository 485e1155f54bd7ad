/*
 * Holds one char value; c copies it from another instance, which must be a CharFieldMessage or the
 * cast throws, and g always returns 1.
 */
package app.layout;

public final class CharFieldMessage extends androidx.datastore.preferences.protobuf.f_2 {
    public char value;

    public CharFieldMessage() {
        super(0);
    }

    @Override
    public final void c(androidx.datastore.preferences.protobuf.f_2 source) {
        this.value = ((CharFieldMessage) source).value;
    }

    @Override
    public final int g() {
        return 1;
    }
}
