package app.events;

/**
 * Where the Play services ads code's callbacks register for an event (register); a locked registry
 * takes no more.
 */
public interface CallbackRegistry {
    void register(EventCallback callback);

    boolean isLocked();
}
