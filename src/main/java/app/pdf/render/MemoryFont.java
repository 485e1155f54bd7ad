/*
 * Font source backed by an in-memory byte array: each getStream call returns a new ByteArrayBuffer
 * over data, and isEncoded reports only whether data is non-null.
 */
package app.pdf.render;

import app.util.ListUtil;
import app.chart3.CommonUtils;
import app.io.ByteArrayBuffer;
import app.io.SeekableStream;

public final class MemoryFont extends StreamSource {
	public final byte[] data;

	@Override
	public final SeekableStream getStream() {
		return new ByteArrayBuffer(this.data);
	}

	@Override
	public final boolean isEncoded() {
		return this.data != null;
	}

	@Override
	public final String toString() {
		return "MemoryFont[" + ListUtil.asString(this.data) + "]";
	}

	public MemoryFont(byte[] data) {
		this.data = data;
	}
}
