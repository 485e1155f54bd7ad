package app.layout;

/** A shape's property records (Environment2) under the name the shapes' readers and writers use. */
public class ChunkBuffer extends Environment2 {
    public ChunkBuffer(BaseRecord context, HeaderWriter2 owner) {
        super(context, owner);
    }
}
