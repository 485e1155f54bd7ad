package events;

/** The type the tagged holders (ElementWrapper) are handed to event sources under. */
public interface EventCallback {
}
