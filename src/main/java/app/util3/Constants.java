package app.util3;

import java.io.StringWriter;
import java.text.SimpleDateFormat;

public final class Constants {
    /**
     * This value is always 0; it is set only in the static block below.
     */
    public static final int DEFAULT_FLAGS;

    /** The log level a failure the code goes on after is reported at (android.util.Log.WARN). */
    public static final int LEVEL = 5;

    static {
        DEFAULT_FLAGS = 0;
        new StringWriter(200).getBuffer();
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
