package app.layout;

/** A name and value of user data kept with a sheet (BIGNAME): the name and the value's bytes. */
public final class PrintArea {
    public String name;
    public byte[] value;
}
