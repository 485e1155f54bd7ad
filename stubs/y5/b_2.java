package y5;

/**
 * The image loader's (Glide) thumbnail query, which its thumbnail stream opener (ImageLoaderConfig)
 * keeps; the library's own type is package-private.
 */
public interface b_2 {
}
