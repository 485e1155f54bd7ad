/*
 * Keeps a lazily created ResourceSource. setCode stores an int as little-endian bytes and clears
 * the text and extras. hasData is true when the text is non-empty or the first unsigned short of
 * the bytes is non-zero.
 */
package app.layout;

import app.text.StringUtil;
import app.util2.ResourceSource;
import app.bytes.LittleEndian;

public final class CellBuffer {
	public ResourceSource buffer;
	public String label;
	public boolean dirty;

	public final void setCode(int value) {
		if (buffer == null) {
			buffer = new ResourceSource();
		}
		ResourceSource source = buffer;
		source.bytes = LittleEndian.toBytes(value);
		source.text = null;
		source.extras = null;
	}

	public final boolean hasData() {
		return buffer != null && (!StringUtil.isEmpty(buffer.text) || (buffer.bytes != null && (LittleEndian.readUnsignedShort(0, buffer.bytes) & 0xFFFF) != 0));
	}

	public final ResourceSource getBuffer() {
		if (buffer == null) {
			buffer = new ResourceSource();
		}
		return buffer;
	}

}
