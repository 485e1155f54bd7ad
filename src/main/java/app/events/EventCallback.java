package app.events;

/** A callback a dispatcher tells of its event. */
public interface EventCallback extends app.media.EventCallback {
}
