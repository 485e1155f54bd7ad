// Stand-in for a Google Play services event bus listener.
package app.events;

public interface EventListener {
    void clearBusyFlag(Event event);
}
