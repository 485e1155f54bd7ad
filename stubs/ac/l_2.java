// Stand-in for Firebase heartbeats: the heartbeat storage, in memory; k stores the day a user agent
// was seen, c gives the stored ones, b clears them.
package ac;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class l_2 {
    private final LinkedHashMap<String, ArrayList<String>> stored = new LinkedHashMap<>();

    public synchronized void b() {
        stored.clear();
    }

    public synchronized ArrayList<m_2> c() {
        ArrayList<m_2> list = new ArrayList<>();
        for (Map.Entry<String, ArrayList<String>> entry : stored.entrySet()) {
            list.add(new m_2(entry.getKey(), new ArrayList<>(entry.getValue())));
        }
        return list;
    }

    /** Stores the UTC day of {@code millis} for {@code agent}, once per day. */
    public synchronized void k(String agent, long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String day = format.format(new Date(millis));
        for (ArrayList<String> days : stored.values()) {
            if (days.contains(day)) {
                return;
            }
        }
        stored.computeIfAbsent(agent, key -> new ArrayList<>()).add(day);
    }
}
