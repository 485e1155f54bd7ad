// Stand-in for the image loader's (Glide) Resource: get hands its value back.
package z5;

public interface w_2 {
    Object get();
}
