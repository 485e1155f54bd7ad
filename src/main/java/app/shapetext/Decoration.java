package app.shapetext;

/**
 * The warp a shape's text is set in: its preset shape id (202, the plain text box, when none is
 * given; 168 to 171 stretch the text to fill the box), and the warp's markup while it waits to be
 * read.
 */
public final class Decoration {
    public int size;
    public Object data;
}
