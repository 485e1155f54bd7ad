/*
 * Works out platform facts once, in a static initializer, and keeps them as constants: whether
 * EncodedStrings.firstString differs from "Android", whether system properties can be read, a
 * small code for the Java version, and the locale for formatting. The version code decides how the
 * locale is looked up, so it is set first. getProperty and getSystemProperty return null, without
 * reading, when the property probe failed.
 */
package app.buffer;

import app.util3.Constants;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public abstract class PlatformInfo
{
    public static final boolean isNotAndroid;

    public static final boolean HAS_SYSTEM_PROPERTY;

    public static final byte JAVA_VERSION;

    public static final Locale formatLocale;

    static
    {
        String firstString = EncodedStrings.firstString;
        isNotAndroid = !firstString.equals("Android");

        int version;
        boolean hasSystemProperty = false;
        try
        {
            // probes whether system properties can be read at all
            "DYNAMIC".equals(System.getProperty("Aspose.Cells.CheckSysProperty"));
            hasSystemProperty = true;

            // Maps java.version to a code: 1.4 gives 0, 1.5 gives 1, 1.6 gives 2, 1.7 gives 3, and
            // 1.8 or any other form, such as "17.0.2", gives 4. A missing value gives 1.
            String info = System.getProperty("java.version");
            if (info != null)
            {
                if (info.startsWith("1.8"))
                    version = 4;
                else if (info.startsWith("1.7"))
                    version = 3;
                else if (info.startsWith("1.6"))
                    version = 2;
                else if (info.startsWith("1.5"))
                    version = 1;
                else if (info.startsWith("1.4"))
                    version = 0;
                else
                    version = 4;
            }
            else {
                version = 1;
            }
        }
        catch (Throwable e)
        {
            // A failure on the first property read leaves HAS_SYSTEM_PROPERTY false; in every
            // failure case the version code becomes 1.
            e.getMessage();
            int flags = Constants.DEFAULT_FLAGS;
            version = 1;
        }
        HAS_SYSTEM_PROPERTY = hasSystemProperty;
        JAVA_VERSION = (byte)version;

        Locale locale;
        // Codes below 3 use Locale.getDefault(). Later ones ask through reflection for
        // Locale.getDefault(Locale.Category.FORMAT), so this class still loads where
        // Locale.Category does not exist, and fall back to the plain default on any failure.
        if (version < 3)
        {
            locale = Locale.getDefault();
        }
		else
        {
            try
            {
                Class<?> cls = Class.forName("java.util.Locale$Category");
                Method getDefault = Locale.class.getMethod("getDefault", cls);
                Field FORMAT = cls.getField("FORMAT");
                locale = (Locale) getDefault.invoke(null, FORMAT.get(null));
            }
            catch (Exception e)
            {
                locale = Locale.getDefault();
                int flags = Constants.DEFAULT_FLAGS;
            }
        }
        formatLocale = locale;
    }

    /** The locale dates and numbers are formatted in (formatLocale), under the name the cell values read. */
    public static final Locale locale = formatLocale;

    /** The system property key, or null when it cannot be read (getSystemProperty). */
    public static final String getProperty(String key)
    {
        return getSystemProperty(key);
    }

    public static final String getSystemProperty(String key)
    {
        if (HAS_SYSTEM_PROPERTY)
            return System.getProperty(key);
        return null;
    }
}
