package app.layout;

import app.options.Options;
import app.state.BaseState;

public final class Pair2 {
   public BaseState first= null;
   public Options  second= null;
}
