/* Stand-in for the old Android support library, which material-dialogs 0.9.6.0 is built on and which is not served
 * here: the members that library calls, handed on to AndroidX. */
package android.support.v4.util;

public class SimpleArrayMap<K, V> extends androidx.collection.SimpleArrayMap<K, V> {
}
