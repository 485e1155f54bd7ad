/*
 * Converts integers by a zoom factor: getCount multiplies by scale, getKind divides by it, and
 * readDouble divides by twenty times scale. getFlags and getOffset return their input unchanged,
 * and writeDouble replaces the factor.
 */
package app.layout;

/**
 * Scales integer values by a zoom factor.
 */
public final class ZoomScale
    implements NumberReader
{
    public double scale;

    /**
     * The constructor and writeDouble keep this in step with scale; for example, scale 1.5 gives
     * 30, so readDouble(60) is 2.0.
     */
    public double scaleTimes20;

    public ZoomScale(double a)
    {
        scale = a;
        scaleTimes20 = a * 20D;
    }
    public final int getCount(int a)
    {
        // The cast truncates toward zero, so 7 at scale 1.5 gives 10, not 10.5.
        return (int)((double)a * scale);
    }
    public final int getFlags(int a)
    {
        return a;
    }
    public final int getKind(int a)
    {
        return (int)((double)a / scale);
    }
    public final double readDouble(int a)
    {
        return (double)a / scaleTimes20;
    }
    public final void writeDouble(double a)
    {
        scale = a;
        scaleTimes20 = a * 20D;
    }

	@Override
	public int getOffset(int index) 
    {
		return index;
	}
}
