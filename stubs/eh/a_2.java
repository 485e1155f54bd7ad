package eh;

/** Apache POI's failure for a package whose content is not a valid Office Open XML package. */
public class a_2 extends c_2 {
    public a_2(String message) {
        super(message);
    }
}
