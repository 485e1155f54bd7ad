package app.buffer;

import java.io.InputStream;

/**
 * Common type of the readers returned by createReader; declares no members itself.
 */
public abstract class MemoryInputStream
extends InputStream
implements RandomAccessStream
{
}
