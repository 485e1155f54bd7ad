package app.chart3;

/**
 * The image loader's (Glide) file service, of which the thumbnail stream opener (ImageLoaderConfig)
 * makes its default; the library's own type is package-private.
 */
public final class k_2 {
}
