package app.layout;

/** The latest result handed to a callback, read and written under the holder's lock. */
public class ResultHolder {
    public Object latest;
}
