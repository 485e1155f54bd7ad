/*
 * Holds a BaseState and an Options together; both start null.
 */
package app.layout;

import app.state.BaseState;

public final class Pair2 {
   public BaseState first= null;
   public Options  second= null;
}
