package app.layout;

/** A part written as the bytes it was given (a shape's InkML, a picture's image). */
public final class InkBuffer extends PayloadWriter {
    public final byte[] content;

    public InkBuffer(byte[] content) {
        this.content = content;
    }

    @Override
    public final void prepare() {
        buffer.write(content, 0, content.length);
    }
}
