/*
 * Holds a position, size and flags triple. The no-argument constructor leaves all three at zero.
 */
package app.layout;

public final class FileHeader {
    public int position;
    
    public short size;
    
    public short flags;
    
    public FileHeader() {
    }
    
    public FileHeader(int position, short size, short flags) {
        this.position = position;
        this.size = size;
        this.flags = flags;
    }
}
