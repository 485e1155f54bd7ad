// Stand-in for a Google Play services sink of string pairs.
package app.events;

public interface KeyValueSink {
    void put(String key, String value);
}
