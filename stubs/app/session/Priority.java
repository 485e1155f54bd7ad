// Stand-in for the priority a Google Play services ads session is given.
package app.session;

public final class Priority {
    public final int value;

    public Priority(int value) {
        this.value = value;
    }
}
