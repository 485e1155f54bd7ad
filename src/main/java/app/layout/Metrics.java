package app.layout;

/** A series collection's list of flagged nodes, as the chart model hands it out. */
public interface Metrics extends StackSink {
}
