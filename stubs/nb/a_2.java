// Stand-in for Firebase Crashlytics: the JSON decoder of reports; a_3 reads one object.
package nb;

import android.util.JsonReader;

import java.io.IOException;

public interface a_2 {
    interface a_3 {
        Object a(JsonReader reader) throws IOException;
    }
}
