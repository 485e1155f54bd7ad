/*
 * A value span that carries one fixed float, returned unchanged by getValue.
 */
package app.layout;

public final class FloatSpan extends ValueSpan {

	public final float value;

    public FloatSpan(PathRenderer renderer, float value) {
		super(renderer);
		this.value = value;
    }

    @Override
	public final float getValue() {
		return value;
    }

}
