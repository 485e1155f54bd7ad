/*
 * Fixes the following for every subclass: a length and rank of 0x60, five hits, type code 0x20,
 * contains always true and isDone always false. Operands and argument bounds are left to
 * subclasses.
 */
package app.layout;

public abstract class AbstractPtg extends BaseValue {
    @Override
    public final int lengthOf(ReferenceWalker ctx) { return 0x60; }
    
    @Override
    public final int rank() { return 0x60; }
    
    @Override
    public final int countHits() { return 5; }
    
    @Override
    public final byte getTypeCode() { return 0x20; }
    
    @Override
    public final boolean contains(ReferenceWalker ctx) { return true; }
    
    public abstract TextCursor[] getOperands(int value);
    
    public abstract int getMaxArgs();
    
    public abstract int getMinArgs();
    
    @Override
    public final boolean isDone() { return false; }
    
    /** The row count (getMinArgs), under the name the array type gives it. */
    public int getRows() { return getMinArgs(); }

}
