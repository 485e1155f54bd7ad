// Stand-in for the Play services ads sink of overlay events: the overlay shown (currentId, its
// data, whether it shows) and the events sent to the page (kept, as there is no page).
package app.overlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OverlayEventSink {
    public String currentId;
    public Object currentData;
    public boolean showing;
    public final List<String> sent = new ArrayList<>();

    public void sendEvent(String name) {
        sent.add(name);
    }

    public void sendEventWithParams(String name, HashMap params) {
        sent.add(name + params);
    }
}
