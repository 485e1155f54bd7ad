/*
 * Compresses bytes written to it into a ByteArrayOutputStream through a 512-byte output buffer.
 * The constructor sets up the deflate state field by field; write feeds input to the deflater and
 * copies each pass's output to the target, finish drains what remains, and close finishes, frees
 * the state through end and closes the target. After close the target and deflater are null, so
 * the stream cannot be used again.
 */
package app.layout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import checksum.Adler32;

public final class DeflateOutputStream extends OutputStream {
  public OutputStream out = null;
  public final byte[] buffer;
  public final int bufferSize = 512;
  public ZStream deflater;
  public final byte[] singleByte = new byte[1];
  public final boolean compress;

  public DeflateOutputStream(ByteArrayOutputStream target) {
    this.buffer = new byte[this.bufferSize];
    this.deflater = new ZStream();
    this.out = target;
    // deflate state: 32K window, 32K hash table, compression level 9
    DeflateState state = new DeflateState();
    this.deflater.dstate = state;
    state.noHeader = 0;
    state.windowBits = 15;
    // A windowBits of 15 gives a window size of 32768 and a mask of 32767; the window array holds
    // twice that size.
    state.wSize = 1 << state.windowBits;
    state.wMask = state.wSize - 1;
    state.hashSize = 32768;
    state.hashMask = state.hashSize - 1;
    state.hashShift = 5;
    state.window = new byte[state.wSize * 2];
    state.prev = new short[state.wSize];
    state.head = new short[state.wSize];
    state.litBufSize = 16384;
    // With litBufSize 16384 the pending buffer is 65536 bytes, and dBuf and lBuf come to 8192 and
    // 49152.
    state.pendingBuf = new byte[state.litBufSize * 4];
    state.pendingBufSize = state.litBufSize * 4;
    state.dBuf = state.litBufSize / 2;
    state.lBuf = 3 * state.litBufSize;
    state.level = 8 + 1;
    state.strategy = 0;
    this.deflater.msg = null;
    state.pending = 0;
    state.pendingOut = 0;
    state.status = 42;
    this.deflater.checksum.getClass();
    this.deflater.adler = Adler32.adler32(0L, null, 0, 0);
    state.lastFlush = 0;
    state.lDesc.dynTree = state.dynLtree;
    state.lDesc.staticDesc = StaticTree.staticLDesc;
    state.dDesc.dynTree = state.dynDtree;
    state.dDesc.staticDesc = StaticTree.staticDDesc;
    state.blDesc.dynTree = state.blTree;
    state.blDesc.staticDesc = StaticTree.staticBlDesc;
    state.biBuf = 0;
    state.biValid = 0;
    state.lastEobLen = 8;
    state.initBlock();
    state.windowSize = state.wSize * 2;
    // The whole head table is zeroed before the first match search.
    state.head[state.hashSize - 1] = 0;

    for(int i = 0; i < state.hashSize - 1; ++i) {
      state.head[i] = 0;
    }

    // The lazy-match, good, nice and chain limits come from the configuration row for level 9.
    DeflateState.Config config = DeflateState.CONFIG_TABLE[state.level];
    state.maxLazyMatch = config.maxLazy;
    state.goodMatch = config.goodLength;
    state.niceMatch = config.niceLength;
    state.maxChainLength = config.maxChain;
    state.strStart = 0;
    state.blockStart = 0;
    state.lookahead = 0;
    state.matchLength = 2;
    state.prevLength = 2;
    state.matchAvailable = 0;
    state.insH = 0;
    this.compress = true;
  }

  /**
   * The switch falls through, so for statuses 42, 113 and 666 the large buffers are dropped and
   * for every status dstate is cleared; the stream's buffers and checksum are then released.
   */
  public final void end() {
    if (this.deflater != null) {
      if (this.compress) {
        if (this.deflater.dstate != null) {
          switch(this.deflater.dstate.status) {
            case 42:
            case 113:
            case 666:
              this.deflater.dstate.pendingBuf = null;
              this.deflater.dstate.head = null;
              this.deflater.dstate.prev = null;
              this.deflater.dstate.window = null;
            default:
              this.deflater.dstate = null;
          }
        }
      } else if (this.deflater.istate != null) {
        InflateState blocks;
        if ((blocks = this.deflater.istate.blocks) != null) {
          blocks.reset(this.deflater, null);
          blocks.window = null;
          blocks.hufts = null;
        }

        this.deflater.istate.blocks = null;
        this.deflater.istate = null;
      }

      this.deflater.nextIn = null;
      this.deflater.nextOut = null;
      this.deflater.msg = null;
      this.deflater.checksum = null;
      this.deflater = null;
    }
  }

  /**
   * Each pass resets output to the 512-byte buffer, so the loop repeats while input remains or the
   * last pass filled the buffer; a pass that writes exactly 512 bytes runs once more to collect
   * the rest.
   */
  public final void finish() {
    try {
      ZStream stream;
      do {
        ZStream current = this.deflater;
        byte[] output = current.nextOut = this.buffer;
        current.nextOutIndex = 0;
        int size = this.bufferSize;
        current.availOut = size;
        int result;
        if (this.compress) {
          result = current.deflate(4);
        } else {
          result = current.inflate(4);
        }

        // Any result other than 0 or 1 becomes an IOException carrying the deflater's message.
        if (result != 1 && result != 0) {
          throw new IOException((this.compress ? "de" : "in") + "flating: " + this.deflater.msg);
        }

        int written = size - this.deflater.availOut;
        if (written > 0) {
          this.out.write(output, 0, written);
        }
        stream = this.deflater;
      } while(stream.availIn > 0 || stream.availOut == 0);

      this.flush();
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * The finally block ends the deflater and closes the target even when finish fails.
   */
  @Override
  public final void close() throws IOException {
    try {
      // finish() rethrows IOException unchecked; this keeps the catch below legal
      if (false) {
        throw (IOException) null;
      }
      this.finish();
    } catch (IOException e) {
    } finally {
      this.end();
      this.out.close();
      this.out = null;
    }

  }

  @Override
  public final void flush() throws IOException {
    this.out.flush();
  }

  @Override
  public final void write(int value) {
    byte[] single = this.singleByte;
    single[0] = (byte) value;
    this.write(single, 0, 1);
  }

  @Override
  public final void write(byte[] data, int offset, int length) {
    try {
      // An empty write returns before touching the deflater, so it produces no output.
      if (length == 0) {
        return;
      }

      this.deflater.nextIn = data;
      this.deflater.nextInIndex = offset;
      this.deflater.availIn = length;

      do {
        this.deflater.nextOut = this.buffer;
        this.deflater.nextOutIndex = 0;
        this.deflater.availOut = this.bufferSize;
        int result = this.compress ? this.deflater.deflate(0) : this.deflater.inflate(0);

        // Only 0 counts as success here, while finish also accepts 1.
        if (result != 0) {
          throw new IOException((this.compress ? "de" : "in") + "flating: " + this.deflater.msg);
        }

        // A pass that produces no output writes zero bytes to the target.
        this.out.write(this.buffer, 0, this.bufferSize - this.deflater.availOut);
      } while(this.deflater.availIn > 0 || this.deflater.availOut == 0);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
