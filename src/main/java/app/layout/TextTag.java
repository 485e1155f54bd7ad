/*
 * BaseState built with 8, holding a label string and reporting kind 3.
 */
package app.layout;

import app.state.BaseState;

public final class TextTag extends BaseState {
    public String label;

    public TextTag() {
        super(8);
    }

    @Override
    public final int getKind() {
        return 3;
    }
}
