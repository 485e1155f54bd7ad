// Stand-in for an event of the Google Play services event bus.
package app.events;

public class Event {
}
