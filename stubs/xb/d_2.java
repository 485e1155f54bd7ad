// Stand-in for Firebase encoders: DataEncoder, writes a value as JSON text.
package xb;

import java.io.IOException;
import java.io.Writer;

public interface d_2 {
    void a(Object value, Writer writer) throws IOException;
}
