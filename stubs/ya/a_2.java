// Stand-in for Firebase A/B Testing: AbtException.
package ya;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
