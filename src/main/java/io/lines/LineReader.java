/*
 * Reads US-ASCII lines from a file stream through an 8192-byte buffer and returns each line
 * without its '\n' or a '\r' just before it. readLine and close both lock on the input stream, and
 * a null buffer marks the reader as closed. End of stream is reported as EOFException, also when a
 * line ends without a '\n'.
 */
package io.lines;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class LineReader implements Closeable
{
	public final String readLine() throws IOException
	{
		int endPos, i;
		ByteArrayOutputStream acc;
		String result;

		synchronized (input)
		{
			if (buf == null)
				throw new IOException("LineReader is closed");
			if (pos >= end)
			{
				end = input.read(buf, 0, buf.length);
				if (end == -1)
					throw new EOFException();
				pos = 0;
			}
			for (i = pos; i != end; ++i)
				if (buf[i] == '\n')
				{
					// A '\r' is stripped only when it lies inside this line, because when '\n' is
					// the first unread byte, buf[i - 1] belongs to the line before. Example: pos 0
					// and bytes "ab\r\n" give endPos 2, so the line is "ab".
					if ((i == pos) || (buf[i - 1] != '\r'))
						endPos = i;
					else
						endPos = i - 1;
					result = new String(buf, pos, endPos - pos, charset.name());
					pos = i + 1;
					return result;
				}
			// No '\n' is left in the buffer, so the line spans reads and its bytes collect here.
			// Inside this subclass, buf and count are the ByteArrayOutputStream's own fields, not
			// the reader's.
			acc = new ByteArrayOutputStream(80 + end - pos)
			{
				@Override
				public final String toString()
				{
					int lim;

					lim = count;
					// This drops a '\r' that ended one chunk when its '\n' starts the next: chunk
					// "abc\r" followed by "\n" gives "abc".
					if ((lim > 0) && (buf[lim - 1] == '\r'))
						--lim;
					try
					{
						return new String(buf, 0, lim, charset.name());
					}
					catch (UnsupportedEncodingException e)
					{
						// The String constructor that takes a charset name declares a checked
						// exception that toString cannot throw, and the name comes from an
						// existing Charset.
						throw new AssertionError(e);
					}
				}
			};
			for (;;)
			{
				acc.write(buf, pos, end - pos);
				end = input.read(buf, 0, buf.length);
				if (end == -1)
					throw new EOFException();
				pos = 0;
				for (i = 0; i != end; ++i)
					if (buf[i] == '\n')
					{
						if (i != pos)
							acc.write(buf, pos, i - pos);
						pos = i + 1;
						return acc.toString();
					}
			}
		}
	}

	public final InputStream input;
	public final Charset charset;
	public byte[] buf;
	public int pos;
	public int end;

	public LineReader(FileInputStream input, Charset charset)
	{
		if (charset == null)
			throw new NullPointerException();
		// Only US-ASCII is accepted, so the byte checks for '\n' and '\r' in readLine match the
		// characters.
		if (!charset.equals(StandardCharsets.US_ASCII))
			throw new IllegalArgumentException("Unsupported encoding");
		this.input = input;
		this.charset = charset;
		buf = new byte[8192];
	}

	@Override
	public final void close() throws IOException
	{
		synchronized (input)
		{
			// Later calls do nothing, since buf is already null.
			if (buf != null)
			{
				buf = null;
				input.close();
			}
		}
	}
}
