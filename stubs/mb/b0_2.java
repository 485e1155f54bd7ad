// Stand-in for Firebase Crashlytics: the report model; a is the charset of its texts.
package mb;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class b0_2 {
    public static final Charset a = StandardCharsets.UTF_8;

    private b0_2() {
    }
}
