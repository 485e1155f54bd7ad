// Stand-in for the image loader's (Glide) ResourceEncoder: d encodes a resource into a file, b gives the encode strategy.
package x5;

import java.io.File;

public interface k_2 {
    boolean d(Object data, File file, h_2 options);

    c_2 b(h_2 options);
}
