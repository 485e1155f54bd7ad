/*
 * A BaseState built with 3 that reports kind 0 and whose copyFrom copies nothing.
 */
package app.layout;

public final class PathFallbackNode extends app.state.BaseState {
    @Override
    public final int getKind() {
        return 0;
    }

    @Override
    public final void copyFrom(app.state.BaseState state, SheetCopier callback) {
    }

    public PathFallbackNode() {
        super(3);
    }
}
