/*
 * Sets the shared result's second flag when the node name sits at index 0 of TEXTBOX_TYPE; each
 * call overwrites and returns that same Flags object.
 */
package app.layout;

import app.lookup.EnumMaps;

public final class TextboxEvaluator implements Evaluator2 {
    public static final EnumMaps TEXTBOX_TYPE;
    public final Flags result = new Flags();

    @Override
    public final Flags evaluate(final ElementNode node) {
        this.result.second = TextboxEvaluator.TEXTBOX_TYPE.indexOf(node.name) == 0;
        return this.result;
    }

    static {
        TEXTBOX_TYPE = new EnumMaps("textbox");
    }
}
