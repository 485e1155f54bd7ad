/*
 * Reads the PackageInfo of the loaded WebView provider by reflection on the platform's hidden
 * android.webkit.WebViewFactory class. The static initializer only parses two Uri strings and
 * keeps neither result.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class WebViewUtil {
    /** Marker interface. */
    public interface Marker {}

    public static final int defaultFlags =
            0;

    static {
        Uri.parse("*");
        Uri.parse("");
    }

    @SuppressLint("PrivateApi")
    public static PackageInfo getWebViewPackageInfo()
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Class<?> webViewFactoryClazz = Class.forName("android.webkit.WebViewFactory");
        Method method = webViewFactoryClazz.getMethod("getLoadedPackageInfo");
        // invoke gets a null receiver, which only a static method accepts; an instance method
        // would throw NullPointerException. Errors thrown inside the call arrive wrapped in
        // InvocationTargetException.
        return (PackageInfo) method.invoke(null);
    }
}
