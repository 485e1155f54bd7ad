/*
 * Mutable text span with positions, text and two flags; its default size is 7.
 */
package app.layout;

public final class TextSpanToken extends SizeDefaults {

    public int start;

    public int end;

    public int length;

    public String text;

    public boolean hidden;

    public boolean done;

    @Override // app.layout.SizeDefaults
    public final int defaultSize() {
        return 7;
    }
}
