package app.layout;

public final class FocusCallback extends state.BaseState {

    public FocusCallback() {
        super(3);
    }

    /**
     * Entering this state has no side effects.
     */
    @Override
    public final void transition(state.BaseState oldState, SheetCopier callback) {
    }

    @Override
    public final int priority() {
        return 1;
    }
}
