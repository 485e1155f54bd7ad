package app.collections;

/** Properties by number (a theme colour's: 4 its colour transforms). */
public final class PropertyMap extends java.util.HashMap<Integer, Object> {
}
