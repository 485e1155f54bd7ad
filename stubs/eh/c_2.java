package eh;

/** Apache POI's failure reading an Office Open XML package (its base exception). */
public class c_2 extends Exception {
    public c_2(String message) {
        super(message);
    }
}
