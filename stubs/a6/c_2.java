// Stand-in for the image loader's (Glide) BitmapPool, which a bitmap resource returns its bitmap to.
package a6;

public interface c_2 {
}
