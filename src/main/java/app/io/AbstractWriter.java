/*
 * Base character writer: subclasses supply the three abstract write methods, and the append,
 * whole-array and line helpers all pass through them, so overriding those three is enough. dispose
 * only calls close, and close and flush do nothing unless overridden.
 */
package app.io;

public abstract class AbstractWriter {
	public static char[] lineSeparator = System.getProperty("line.separator").toCharArray();

	public abstract void write(char value);

	public abstract void write(char[] buffer, int index, int count);

	public abstract void write(String value);

	public void dispose() {
		close();
	}

	public void close() {
	}

	public void flush() {
	}

	public void write(char[] buffer) {
		if (buffer != null)
			write(buffer, 0, buffer.length);
	}

	public final void appendChar(char value) {
		write(value);
	}

	public final void appendChars(char[] buffer, int index, int count) {
		write(buffer, index, count);
	}

	public final void appendString(String value) {
		write(value);
	}

	public void writeLineSeparator() {
		write(lineSeparator);
	}

	public final void writeLine(String value) {
		if (value == null) {
			writeLineSeparator();
		} else {
			int valueLength = value.length();
			int separatorLength = lineSeparator.length;
			int count = valueLength + separatorLength;
			// Value and separator go into one array so the subclass sees a single block write; for
			// "ab" with a two-char separator, count is 4.
			char[] chars = new char[count];
			value.getChars(0, valueLength, chars, 0);
			if (separatorLength == 2) {
				chars[valueLength] = lineSeparator[0];
				chars[valueLength+1] = lineSeparator[1];
			} else if (separatorLength == 1) {
				chars[valueLength] = lineSeparator[0];
			} else {
				System.arraycopy(lineSeparator, 0, chars, valueLength, separatorLength);
			}

			write(chars, 0, count);
		}
	}
}
