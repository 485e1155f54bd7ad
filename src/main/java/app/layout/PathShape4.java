/*
 * A BaseState built with 8 whose getKind returns count, which starts at 0, plus a text field.
 */
package app.layout;

import app.state.BaseState;

public final class PathShape4 extends BaseState {
    public String text;
    public int count;

    public PathShape4() {
        super(8);
        this.count = 0;
    }

    @Override
    public final int getKind() {
        return this.count;
    }
}
