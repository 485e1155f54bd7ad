// Stand-in for the Play services ads bridge that joins an ads context to its listener and event sink.
package app.billing;

public final class ListenerBridge {
    public final Object owner;
    public final Listener listener;
    public final EventSink sink;

    public ListenerBridge(Object owner, Listener listener, EventSink sink) {
        this.owner = owner;
        this.listener = listener;
        this.sink = sink;
    }
}
