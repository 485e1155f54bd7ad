/*
 * Reads a zip from a RandomAccessStream through a ZipInputStream subclass and records each file
 * entry's normalized name and uncompressed size. It works in one of two modes, chosen by
 * ZipEntryStream. When the underlying pushback buffer can be measured, it records where each
 * entry's header starts and can later seek straight back to it. Otherwise it keeps small entries
 * in memory as byte arrays, up to a 16 MB total. All larger entries are found again by rereading
 * the zip from the start. A negative value in sizes points to a cached block. openStream hands out
 * the shared ZipEntryStream itself, so only one non-cached entry can be read from it at a time.
 */
package archive;

import androidx.activity.MigrationStatusUtils;
import app.buffer.PlatformInfo;
import app.buffer.RandomAccessStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads zip entries from a stream and keeps small entries as uncompressed
 * byte arrays.
 */
public final class StreamZipArchive extends ZipArchive {
  /**
   * The source of zip data
   */
  public RandomAccessStream source;
  /**
   * A stream of zip data, a companion of source above
   */
  public InputStream stream;
  /**
   * The ZipInputStream reading the entries
   */
  public ZipEntryStream entryStream;
  /**
   * Small entries are cached as uncompressed byte arrays
   */
  public final byte[][] blocks;
  /**
   * Source positions of the entries, used when the stream can seek
   */
  public final long[] offsets;

  /**
   * Reads every entry once. Any failure releases the entry stream and rethrows.
   */
  public StreamZipArchive(RandomAccessStream stream1) {
    try {
      this.source = stream1;
      this.stream = stream1.newReader();
      final int initialCapacity = 50;
      final int maxSize = 1024 * 1024;
      // index of the last stored block
      int lastDataBlockIndex = -1;
      // total size of the stored blocks
      int bufferedDataSize = 0;

      String[] names = new String[initialCapacity];
      long[] sizes = new long[initialCapacity];
      long[] offsets = new long[initialCapacity];
      byte[][] blocks = new byte[20][];
      // block indices sorted by block size
      int[] lastUsed = new int[20];
      int[] entryIds = new int[20];

      this.entryStream = new ZipEntryStream();
      //1MB缓冲区
      byte[] blockBuf = new byte[maxSize];
      ZipEntry entry;
      //offset变量记录了条目头在源中的位置
      long offset = -1L;
      int entryCount = -1;
      // Total size limit of the stored blocks
      final int maxBufferSize = 16777216;

      // In seekable mode the position is taken before getNextEntry consumes the local header, so
      // offsets point at the header that seekTo later reads again.
      while (true) {
        //获取头文件304b，
        if (entryStream.pushbackBuffered)
          offset = entryStream.getPosition();
        if ((entry = entryStream.getNextEntry()) == null)
          break;
        if (!entry.isDirectory()) {
          ++entryCount;
          // The arrays double when full. Offsets are only grown in seekable mode, because the
          // other mode never fills them.
          if (entryCount == names.length) {
            int newCapacity = entryCount << 1;
            String[] newNames = new String[newCapacity];
            long[] newSizes = new long[newCapacity];
            System.arraycopy(names, 0, newNames, 0, entryCount);
            System.arraycopy(sizes, 0, newSizes, 0, entryCount);
            if (this.entryStream.pushbackBuffered) {
              long[] newOffsets = new long[newCapacity];
              System.arraycopy(offsets, 0, newOffsets, 0, entryCount);
              offsets = newOffsets;
            }
            names = newNames;
            sizes = newSizes;
          }

          // Stored names are normalized the same way as in the file-based reader, so lookups by
          // "xl/a.xml" also find "\\xl\\a.xml".
          String entryName = entry.getName().replace('\\', '/');
          if (entryName.charAt(0) == '/')
            entryName = entryName.substring(1);
          names[entryCount] = entryName;

          if (!this.entryStream.pushbackBuffered) {
            // The window is 1048576 bytes, exactly the size of blockBuf, so a whole small entry
            // fits in it.
            int DATA_WINDOW_SIZE = 0xFFFFF + 1;
            int offsetBuffer = 0;
            int read = 0;
            //读取解压后的数据
            while (offsetBuffer < DATA_WINDOW_SIZE
                && (read = this.entryStream.read(blockBuf, offsetBuffer,
                    DATA_WINDOW_SIZE - offsetBuffer)) >= 1)
              offsetBuffer += read;
            long entrySizeTotal = offsetBuffer;
            //条目数据未读完时,继续统计剩余长度
            if (read > -1) {
              while (this.entryStream.read() > -1) {
                //跳过DATA_WINDOW_SIZE长度的数据
                entrySizeTotal = entrySizeTotal + 1L + this.entryStream.skip((long) DATA_WINDOW_SIZE);
              }
            }

            // An entry longer than the window is never cached. Its positive size tells openStream
            // to find it again in the stream.
            if (entrySizeTotal > (long) DATA_WINDOW_SIZE) {
              sizes[entryCount] = entrySizeTotal;
            } else {
              if (entrySizeTotal > 0L) {
                // Caching is allowed while the total of all cached blocks stays under 16777216
                // bytes.
                if ((long) bufferedDataSize + entrySizeTotal < (long) maxBufferSize) {
                  ++lastDataBlockIndex;
                  if (lastDataBlockIndex == blocks.length) {
                    // The block, entry-id and order arrays grow together, so a block index is
                    // valid in all three.
                    int newSize = lastDataBlockIndex << 1;
                    byte[][] blocks2 = new byte[newSize][];
                    System.arraycopy(blocks, 0, blocks2, 0, lastDataBlockIndex);
                    int[] newEntryIds = new int[newSize];
                    System.arraycopy(entryIds, 0, newEntryIds, 0, lastDataBlockIndex);
                    entryIds = newEntryIds;
                    int[] useOrder = new int[newSize];
                    System.arraycopy(lastUsed, 0, useOrder, 0, lastDataBlockIndex);
                    lastUsed = useOrder;
                    blocks = blocks2;
                  }
                  bufferedDataSize = (int) ((long) bufferedDataSize + entrySizeTotal);
                  int dataSize = (int) entrySizeTotal;
                  byte[] buffer = new byte[dataSize];
                  System.arraycopy(blockBuf, 0, buffer, 0, dataSize);
                  blocks[lastDataBlockIndex] = buffer;
                  entryIds[lastDataBlockIndex] = entryCount;
                  // A block index is stored as -(index + 1) so that it cannot be mistaken for a
                  // size. Block 0 is stored as -1 and block 3 as -4, and getEntrySize and
                  // openStream reverse this.
                  sizes[entryCount] = (long) -lastDataBlockIndex - (long)1;
                  int i;
                  // The inner loop keeps lastUsed ordered by block length, smallest first. It
                  // finds the first slot whose block is not longer than the new one, shifts the
                  // longer ones right, and inserts there. As a result,
                  // lastUsed[lastDataBlockIndex] always names the largest cached block.
                  for (i = lastDataBlockIndex - 1;
                      i > -1 && blocks[lastUsed[i]].length > dataSize; --i) {
                  }
                  ++i;
                  System.arraycopy(lastUsed, i, lastUsed, i + 1, lastDataBlockIndex - i);
                  lastUsed[i] = lastDataBlockIndex;
                } else {
                  // When the budget is full, a new entry can only take the place of the largest
                  // cached block, and only if it is smaller than that block.
                  int largestIndex = lastUsed[lastDataBlockIndex];
                  byte[] largestBlock = blocks[largestIndex];
                  if (entrySizeTotal < (long) largestBlock.length) {
                    // The evicted entry gets its real length back as a positive size, so later
                    // reads of it go through the stream.
                    sizes[entryIds[largestIndex]] = (long) largestBlock.length;
                    bufferedDataSize -= largestBlock.length;
                    bufferedDataSize = (int) ((long) bufferedDataSize + entrySizeTotal);

                    int newDataSize = (int) entrySizeTotal;
                    byte[] newBlock = new byte[newDataSize];
                    System.arraycopy(blockBuf, 0, newBlock, 0, newDataSize);
                    blocks[largestIndex] = newBlock;
                    entryIds[largestIndex] = entryCount;
                    sizes[entryCount] = (long) -largestIndex - (long)1;

                    // The evicted slot is moved from the end of lastUsed to its new sorted place;
                    // the shift overwrites the old last position, which held that slot.
                    int i;
                    for (i = lastDataBlockIndex - 1;
                        i > -1 && blocks[lastUsed[i]].length > newDataSize; --i) {
                    }
                    ++i;
                    System.arraycopy(lastUsed, i, lastUsed, i + 1, lastDataBlockIndex - i);
                    lastUsed[i] = largestIndex;
                  } else {
                    // An entry no smaller than the largest cached block is not cached, so the
                    // budget is spent on the smaller entries.
                    sizes[entryCount] = entrySizeTotal;
                  }
                }
              } else {
                // An empty entry keeps size 0, and openStream answers it with an empty stream
                // without touching the zip.
                sizes[entryCount] = entrySizeTotal;
              }
            }
          } else {
            // In seekable mode nothing is cached: only the header offset and the size counted by
            // read-and-skip are kept.
            offsets[entryCount] = offset;
            long entrySizeTotal = 0L;

            while (this.entryStream.read() > -1) {
              entrySizeTotal += (long) 1
                  + this.entryStream.skip((long) maxSize);
            }

            sizes[entryCount] = entrySizeTotal;
          }
        }

        this.entryStream.closeEntry();
      }

      // trim the arrays to the number of entries read
      int count = entryCount + 1;
      long[] keptOffsets = null;
      if (count == names.length) {
        this.names = names;
        this.sizes = sizes;
        if (this.entryStream.pushbackBuffered)
          keptOffsets = offsets;
      } else {
        String[] trimmedNames = new String[count];
        System.arraycopy(names, 0, trimmedNames, 0, count);
        this.names = trimmedNames;
        long[] trimmedSizes = new long[count];
        System.arraycopy(sizes, 0, trimmedSizes, 0, count);
        this.sizes = trimmedSizes;
        if (this.entryStream.pushbackBuffered) {
          keptOffsets = new long[count];
          System.arraycopy(offsets, 0, keptOffsets, 0, count);
        }
      }
      byte[][] keptBlocks = null;
      // In caching mode the stream has already reached the end of the zip. Dropping it makes the
      // next openStream of a large entry rewind the source and start a fresh stream.
      if (!this.entryStream.pushbackBuffered) {
        this.entryStream = null;
        int blockCount = lastDataBlockIndex + 1;
        if (blockCount == blocks.length) {
          keptBlocks = blocks;
        } else {
          keptBlocks = new byte[blockCount][];
          System.arraycopy(blocks, 0, keptBlocks, 0, blockCount);
        }
      }
      this.offsets = keptOffsets;
      this.blocks = keptBlocks;
    } catch (Throwable t) {
      // Only a live entry stream is released here, because close2 would otherwise close the plain
      // reader.
      if (this.entryStream != null) {
        close2();
      }
      throw sneakyThrow(t);
    }
  }

  @Override
  public final InputStream openStream(String name) {
    try {
      int index = indexOfEntry(name);
      if (index < 0)
        return null;

      // A negative size is decoded back to its block index, and that block is returned without
      // touching the zip stream.
      long size = ((long[]) this.sizes)[index];

      if (size < 0L) {
        index = (int) (-((long[]) this.sizes)[index] - 1L);
        byte[] b = this.blocks[index];
        return new ByteArrayInputStream(b);
      } else {
        if (size == 0L) {
          byte[] b = new byte[0];
          return new ByteArrayInputStream(b);
        }
        ZipEntryStream stream1 = this.entryStream;
        boolean entryReached = false;
        // Assert: entryStream is anywhere -- at some entry before, or in the middle of an entry, or at the end
        if (stream1 == null) {
          this.source.setPosition(0L);
          stream1 = this.entryStream = new ZipEntryStream();
        } else if (stream1.pushbackBuffered) {
          // If the entry handed out earlier is still being read, the shared stream cannot be
          // moved. A snapshot of the source and a new reader are used instead, leaving the old
          // stream to its reader.
          if (!stream1.trySkipEntry()) {
            this.source = this.source.snapshot();
            this.stream = this.source.newReader();
            stream1 = this.entryStream = new ZipEntryStream();
          }
          // Seeking empties the pushback buffer first, so no bytes from the old position reach the
          // header parser.
          stream1.seekTo(this.offsets[index]);
          if (stream1.getNextEntry() == null)
            throw new IOException(
                MigrationStatusUtils.concatStrings(
                    "Invalid stream settings, cannot get entry [", name, "]"));
          // The returned stream is marked as handed out, so a later trySkipEntry will not skip
          // data that a caller is still reading.
          stream1.handedOut = true;
          return stream1;
        } else {
          // A stream that is already at or past the wanted entry cannot go back, so the search
          // must restart from the beginning.
          if (stream1.entryIndex >= index)
            entryReached = true;

          if (!(entryReached ? false : stream1.trySkipEntry())) {
            // A restart is needed either because the target is behind the stream or because the
            // current entry could not be skipped. If the current entry is still in use by its
            // reader, a snapshot is taken so that reader keeps its own source.
            if (!this.entryStream.trySkipEntry()) {
              this.source = this.source.snapshot();
              this.stream = this.source.newReader();
            }
            this.source.setPosition(0L);
            stream1 = this.entryStream = new ZipEntryStream();
          }
        }

        // Entries are matched by the stream's count of non-directory entries. This is the same
        // order the constructor used to fill names and sizes, so the index lines up.
        while (true) {
          ZipEntry entry = this.entryStream.getNextEntry();
          if (entry == null) {
            // Running out of entries leaves no stream, so the next call rewinds from the start.
            this.entryStream = null;
            return null;
          } else if (!entry.isDirectory()
              && this.entryStream.entryIndex == index) {
            break;
          }
          this.entryStream.closeEntry();
        }

        this.entryStream.handedOut = true;
        return this.entryStream;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public final long getEntrySize(int index) {
    long size = ((long[])this.sizes)[index];
    // Cached entries report the length of their block, and all others report the size counted in
    // the constructor.
    return (size < 0L) ? this.blocks[(int) (-size - 1L)].length : size;
  }

  @Override
  public final void close2() {
    try {
      // Releasing the entry stream also closes the reader under it. Without an entry stream, the
      // reader is closed directly.
      if (this.entryStream != null) {
        this.entryStream.release();
        this.entryStream = null;
      } else {
        this.stream.close();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * A ZipInputStream over the archive's current reader. It counts file entries and records whether
   * the current entry was handed to a caller or finished, so openStream can decide whether the
   * stream can move on.
   */
  public final class ZipEntryStream extends ZipInputStream {
    public final boolean pushbackBuffered;
    public int entryIndex;
    public boolean handedOut;
    public boolean entryDone;

    public ZipEntryStream() {
      super(StreamZipArchive.this.stream);
      this.entryIndex = -1;
      this.handedOut = false;
      this.entryDone = false;
      // Seekable mode needs a non-Android platform and a ZipInputStream that wrapped its input in
      // a PushbackInputStream. That wrapper is replaced by BufferedSource with the same 512-byte
      // buffer over the same reader, so the bytes still pushed back can be counted.
      if (!PlatformInfo.isNotAndroid || !(this.in instanceof PushbackInputStream)) {
        this.pushbackBuffered = false;
        return;
      }
      this.in = new BufferedSource(StreamZipArchive.this.stream);
      this.pushbackBuffered = true;
    }

    public final long getPosition() {
      // Bytes pushed back into the buffer have been taken from the source but not parsed yet, so
      // they are subtracted from the source position.
      return StreamZipArchive.this.source.getPosition() - (((BufferedSource) this.in).remaining());
    }

    public final void seekTo(long offset) {
      ((BufferedSource) this.in).discardBuffer();
      StreamZipArchive.this.source.setPosition(offset);

    }

    /**
     * Closing a handed-out entry only ends that entry, so the archive's shared source stays open
     * for later entries. release is the call that closes the reader.
     */
    @Override
    public final void close() {
      closeEntry();
    }

    // Releases the inflater and the reader underneath
    private void release() throws IOException {
      super.close();
    }

    // Doesn't release the whole stream
    @Override
    public final void closeEntry() {
      try {
        super.closeEntry();
        // After closeEntry the current entry counts as finished and no longer in a caller's hands.
        this.entryDone = true;
        this.handedOut = false;
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    }

    @Override
    public final ZipEntry getNextEntry() {
      try {
        ZipEntry entry = super.getNextEntry();
        if (entry == null)
          return null;
        // Directory entries do not advance entryIndex, matching the constructor, which gives
        // indexes only to file entries.
        if (!entry.isDirectory())
          this.entryIndex++;
        this.entryDone = false;
        return entry;
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    }

    /**
     * Returns true once the current entry is finished. An entry a caller holds is only closed if
     * it has no data left, because available() is 0 after its end. An entry nobody holds is closed
     * by skipping its rest.
     */
    public final boolean trySkipEntry() throws IOException {
      if (this.entryDone)
        return true;
      if (this.handedOut) {
        if (available() < 1) {
          closeEntry();
          return true;
        }
        return false;
      }
      closeEntry();
      return true;
    }

    /**
     * A pushback stream whose unread count and reset are exposed, so positions can be worked out
     * and seeks can drop stale bytes.
     */
    public final class BufferedSource extends PushbackInputStream {
      public BufferedSource(InputStream in) {
        super(in, 512);
      }

      public final long remaining() {
        // pos runs from the end of buf down as bytes are pushed back, so buf.length - pos is the
        // number of bytes waiting to be read again.
        return buf.length - pos;
      }

      public final void discardBuffer() {
        // Setting pos to the end marks every pushed-back byte as consumed.
        pos = buf.length;
      }
    }
  }
}
