/*
 * A message type that passes 0 to its superclass and reports 2 from g(). c() only casts its
 * argument and calls getClass(), so a null or foreign instance throws.
 */
package app.layout;

public final class EmptyMessage extends androidx.datastore.preferences.protobuf.f_2 {
	public EmptyMessage() {
		super(0);
	}

	@Override
	public final int g() {
		return 2;
	}

	@Override
	public final void c(final androidx.datastore.preferences.protobuf.f_2 defaultInstanceForType) {
		((EmptyMessage) defaultInstanceForType).getClass();
	}
}
