/*
 * Buffers characters in a fixed char array, encodes them into a byte array sized for the worst
 * case, and writes the bytes to a SeekableStream. Each write method fills the buffer in chunks and
 * calls flushBuffer(false, false) whenever it is full; with autoFlush set, it also flushes once at
 * the end of each call. The encoding's preamble goes out once, before the first encoded bytes,
 * unless the stream was already past position 0. close flushes, then closes the stream if
 * ownsStream is set and clears the buffers, after which flushBuffer throws.
 */
package app.io;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

import app.layout.ByteEncoder;
import app.text.EncoderWrapper;
import app.text.Utf8Encoding;

public final class StreamWriter extends AbstractWriter {

	public char[] chars;
	public int capacity = 0;
	/**
	 * Number of pending chars in chars, kept between 0 and capacity.
	 */
	public int charCount = 0;

	public boolean autoFlush = false;

	public SeekableStream out;
	public ByteEncoder encoding;
	public EncoderWrapper encoder;
	public byte[] bytes;
	public boolean bomWritten;

	/**
	 * Set to true by the constructor; close closes the stream only while this is set.
	 */
	public boolean ownsStream;

	public StreamWriter(SeekableStream stream) {
		this(stream, new Utf8Encoding(false));
	}

	public StreamWriter(SeekableStream stream, ByteEncoder encodingArg) {
		if (stream == null || encodingArg == null)
			throw new NullPointerException(stream == null ? "stream" : "encoding");
		if (!stream.canWrite())
			throw new IllegalArgumentException("stream can't write");
		this.out = stream;
		this.encoding = encodingArg;
		this.encoder = new EncoderWrapper(encodingArg.charset());

		this.chars = new char[1024];
		// Lazily create the encoding's replacing encoder to size the byte buffer
		if (encodingArg.encoder == null) {
			encodingArg.encoder = encodingArg.charset().newEncoder()
					.onMalformedInput(CodingErrorAction.REPLACE)
					.onUnmappableCharacter(CodingErrorAction.REPLACE);
		}
		// Room for a full char buffer at the encoder's worst rate, so a single encode pass
		// normally fits; at 3.0 bytes per char this is 3072 bytes.
		this.bytes = new byte[(int) (1024 * encodingArg.encoder.maxBytesPerChar())];
		this.capacity = 1024;
		// A stream that already holds data gets no preamble
		if (stream.canSeek() && stream.getPosition() > 0)
			this.bomWritten = true;
		this.ownsStream = true;
	}

	@Override
	public final void close() {
		// Flushing is inside try so the stream is still closed even if flushing throws; the null
		// check makes a second close skip the flush.
		try {
			if (out != null)
				flushBuffer(true, true);
		} finally {
			if (ownsStream) {
				SeekableStream stream = this.out;
				if (stream != null) {
					try {
						stream.close();
					} finally {
						// Cleared in finally so the writer is unusable even when stream.close
						// throws.
						out = null;
						bytes = null;
						chars = null;
						encoding = null;
						encoder = null;
						capacity = 0;
					}
				}
			}
		}
	}

	@Override
	public final void write(char value) {
		// Flushing before storing keeps charCount from going past the array's end.
		if (charCount == capacity) {
			flushBuffer(false, false);
		}

		chars[charCount] = value;
		charCount++;
		if (autoFlush)
			flushBuffer(true, false);
	}

	@Override
	public final void write(char[] buffer) {
		if (buffer == null)
			return;

		int index = 0;
		int count = buffer.length;

		// Copies in chunks that fit the free space; 1500 chars into an empty 1024 buffer copies
		// 1024, flushes, then copies 476.
		while (count > 0) {
			if (charCount == capacity)
				flushBuffer(false, false);

			int n = capacity - charCount;
			if (n > count)
				n = count;
			System.arraycopy(buffer, index, chars, charCount, n);
			charCount += n;

			index += n;
			count -= n;
		}

		if (autoFlush)
			flushBuffer(true, false);
	}

	@Override
	public final void write(char[] buffer, int index, int count) {
		if (buffer == null)
			throw new NullPointerException("buffer");
		if (index < 0)
			throw new IndexOutOfBoundsException("index");
		if (count < 0)
			throw new IndexOutOfBoundsException("count");
		// Subtraction avoids the int overflow that index + count could hit.
		if (buffer.length - index < count)
			throw new IllegalArgumentException("buffer.length - index < count");

		while (count > 0) {
			if (charCount == capacity)
				flushBuffer(false, false);

			int n = capacity - charCount;
			if (n > count)
				n = count;
			System.arraycopy(buffer, index, chars, charCount, n);
			charCount += n;

			index += n;
			count -= n;
		}

		if (autoFlush)
			flushBuffer(true, false);
	}

	@Override
	public final void write(String value) {
		if (value == null)
			return;

		int index = 0;
		int count = value.length();

		while (count > 0) {
			if (charCount == capacity)
				flushBuffer(false, false);

			int n = capacity - charCount;
			if (n > count)
				n = count;
			value.getChars(index, index + n, chars, charCount);
			charCount += n;

			index += n;
			count -= n;
		}

		if (autoFlush)
			flushBuffer(true, false);
	}

	@Override
	public final void dispose() {
		close();
	}

	@Override
	public final void flush() {
		flushBuffer(true, true);
	}

	public final void flushBuffer(boolean flush, boolean flushStream) {
		SeekableStream out = this.out;
		if (out == null)
			throw new IllegalStateException("StreamWriter already closed.");

		// Returns early only when nothing is pending and no flush is requested, so flush() still
		// writes the preamble and flushes the stream.
		if (charCount == 0 && (!flush && !flushStream))
			return;

		if (!bomWritten) {
			bomWritten = true;
			byte[] preamble = this.encoding.preamble();
			if (preamble.length > 0)
				out.write(preamble, 0, preamble.length);
		}

		char[] chars = this.chars;
		int charCount = this.charCount;
		byte[] bytes = this.bytes;
		if (chars == null)
			throw new NullPointerException("chars");
		if (bytes == null)
			throw new NullPointerException("bytes");
		if (charCount < 0 || charCount > chars.length)
			throw new IndexOutOfBoundsException("charIndex, charCount");
		if (bytes.length < 0)
			throw new IndexOutOfBoundsException("byteIndex");

		// Encode the buffered chars into the byte buffer
		CharBuffer charBuffer = CharBuffer.wrap(chars, 0, charCount);
		int byteCapacity = bytes.length;
		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes, 0, byteCapacity);
		CharsetEncoder charsetEncoder = encoder.encoder;
		// The first pass does not mark end of input; only if it overflows is a second pass made
		// with end of input, followed by an encoder flush, and an overflow remaining after that
		// throws.
		CoderResult result = charsetEncoder.encode(charBuffer, byteBuffer, false);
		if (result.isOverflow()) {
			charsetEncoder.encode(charBuffer, byteBuffer, true);
			result = charsetEncoder.flush(byteBuffer);
		}
		if (result.isOverflow())
			throw new IllegalArgumentException("Encode Overflow: insufficient space in the 'bytes' array.");

		// Bytes produced, equal to the array length minus the unused space in the byte buffer.
		int count = byteCapacity - byteBuffer.remaining();
		// Set before the stream write, so encoded chars are dropped if that write throws; chars
		// the encoder left unread move to the front of the buffer.
		int left = charBuffer.remaining();
		System.arraycopy(chars, charBuffer.position(), chars, 0, left);
		this.charCount = left;
		// Nothing is written when encoding produced no bytes, but flushStream still flushes the
		// stream.
		if (count > 0)
			out.write(this.bytes, 0, count);
		if (flushStream)
			out.flush();
	}
}
