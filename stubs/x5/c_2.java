// Stand-in for the image loader's (Glide) EncodeStrategy, which an encoder names.
package x5;

public enum c_2 {
    SOURCE, TRANSFORMED, NONE
}
