package app.layout;

/** ItemList6 as the chart model hands it out, with what it adds to Container. */
public interface ItemList6Api extends Container {
    Child createChild(int kind);
    Child getChild(int i);
    StackSink getFirstFlags();
    StackSink getSecondFlags();
}
