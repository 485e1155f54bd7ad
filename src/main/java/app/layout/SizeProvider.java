package app.layout;

/**
 * Supplies a count, and a width and height for each index.
 */
public interface SizeProvider {

    int getWidth(int i);

    int getHeight(int i);

    int getCount();
}
