// Stand-in for the Play services ads sink an ads context reports its events to.
package app.billing;

public interface EventSink {
}
