// Stand-in for the image loader's (Glide) Options, passed through to an encoder.
package x5;

public final class h_2 {
}
