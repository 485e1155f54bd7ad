/*
 * A render command whose type byte is fixed at construction; its start and stop do nothing, and it
 * reports no names.
 */
package app.layout;

public final class SingleByteOption extends RenderCommand {
  public final byte code;
  public byte[] payload;

  public SingleByteOption(byte code) {
    this.code = code;
  }

  @Override
  public final void start() {
  }

  @Override
  public final void stop() {
  }

  @Override
  public final byte getType() {
    return this.code;
  }

  @Override
  public final String[] getNames() {
    return null;
  }
}
