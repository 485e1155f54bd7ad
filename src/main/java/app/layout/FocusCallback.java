/*
 * A state that passes 3 to its base constructor, reports kind 1 and copies nothing.
 */
package app.layout;

public final class FocusCallback extends app.state.BaseState {

    public FocusCallback() {
        super(3);
    }

    @Override
    public final void copyFrom(app.state.BaseState oldState, SheetCopier callback) {
    }

    @Override
    public final int getKind() {
        return 1;
    }
}
