package app.io;

/**
 * Writes by appending each character, array slice or string to the given StringBuilder, and
 * toString returns its current contents; a null string is skipped.
 */
public final class StringBuilderWriter extends AbstractWriter {
	public final StringBuilder builder;

	public StringBuilderWriter(StringBuilder builder) {
		this.builder = builder;
	}

	@Override
	public final String toString() {
		return builder.toString();
	}

	@Override
	public final void write(char value) {
		builder.append(value);
	}

	@Override
	public final void write(char[] buffer, int index, int count) {
		builder.append(buffer, index, count);
	}

	@Override
	public final void write(String value) {
		if (value == null)
			return;
		builder.append(value);
	}
}
