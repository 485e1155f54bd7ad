package app.layout;

import app.io.ByteArrayBuffer;
import archive.ArchiveEntry;
import archive.ArchiveWriter;

/**
 * Base class for chunks whose content is first written to an in-memory buffer
 * and then copied into an archive entry.
 */
public abstract class PayloadWriter extends Chunk {

	public ByteArrayBuffer buffer;
	
	@Override
	public final boolean isCompressed() {
		return false;
	}

	/**
	 * Each call fills a fresh buffer through prepare, copies it into a new archive entry, then
	 * closes and drops it.
	 */
	@Override
	public final void write(ArchiveWriter w) {
		buffer = new ByteArrayBuffer();
		prepare();
		String name = this.name;
		ByteArrayBuffer buffer = this.buffer;
		ArchiveEntry entry = w.createEntry(name);
		entry.time = (CalendarSystem.now());
		w.putEntry(entry);
		// Rewind so copying starts at the first byte. 1024-byte blocks are written until a read
		// returns nothing.
		buffer.reset(0L);
		byte[] b = new byte[1024];
		int read;
		do {
			read = buffer.read(b, 0, 1024);
			w.write(b, 0, read);
		} while (read > 0);
		buffer.close();
		this.buffer = null;
	}
	
	public abstract void prepare();
	
}
