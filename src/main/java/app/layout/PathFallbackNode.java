package app.layout;

public final class PathFallbackNode extends app.state.BaseState {
    @Override
    public final int kind() {
        return 0;
    }

    @Override
    public final void update(app.state.BaseState state, SheetCopier callback) {
    }

    public PathFallbackNode() {
        super(3);
    }
}
