package app.events;

/** A callback the Play services ads code's dispatcher tells of its event. */
public interface EventCallback extends app.media.EventCallback {
}
