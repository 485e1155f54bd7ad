package app.palette;

/**
 * A colour palette read by index: the packed colour stored at that index.
 */
public interface ColorTable {
    Object getColorAt(Object index);
}
