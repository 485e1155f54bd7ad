/*
 * Holds active and ready flags, settings, and a StringListIndex created with 3.
 */
package app.layout;

public final class StateHolder2 {
    public boolean active;
    public final StringListIndex history;
    public LabelPair settings;
    public boolean ready;

    public StateHolder2() {
        this.history = new StringListIndex(3);
    }
}
