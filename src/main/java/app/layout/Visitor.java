/*
 * Declares one callback that is handed a MediaController to act on.
 */
package app.layout;

public interface Visitor {
   void accept(MediaController controller);
}
