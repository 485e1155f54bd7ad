package util;

import java.util.Map;

/** Fills a lookup map four entries at a time, each value written ahead of its key. */
public final class MapFiller {
    private MapFiller() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void putFour(int value1, Map map, String key1, int value2, String key2, int value3, String key3,
            int value4, String key4) {
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }
}
